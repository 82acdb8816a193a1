/*
 * Sends log messages at three levels through a lazily created logger, but only while
 * Messages.isEnabled() is true, and returns before any attribute work otherwise. Each attribute
 * map first goes through sanitizeAttributes, which drops keys listed in sensitiveKeys and caps
 * values at 256 characters.
 */
package app.analytics

import app.camera.compat.Messages
import app.logging.LoggerProvider
import java.util.Locale

object AnalyticsLogger {
    /**
     * Each key is lowercased with Locale.ROOT and must match exactly, so "Email" is dropped but
     * "user_email" is kept.
     */
    val sensitiveKeys = setOf(
        "authorization",
        "auth_token",
        "authtoken",
        "token",
        "password",
        "otp",
        "phone",
        "phone_number",
        "email",
        "message",
        "text",
        "content",
        "body",
    )

    val logger by lazy(LoggerProvider(7))

    fun info(message: String?, attributes: Map<String, Any?> = emptyMap()) {
        if (!Messages.isEnabled()) {
            return
        }
        logger.log(4, message, null, sanitizeAttributes(attributes))
    }

    fun warn(message: String?, attributes: Map<String, Any?> = emptyMap()) {
        if (!Messages.isEnabled()) {
            return
        }
        logger.log(5, message, null, sanitizeAttributes(attributes))
    }

    fun error(
        message: String?,
        throwable: Throwable? = null,
        attributes: Map<String, Any?> = emptyMap(),
    ) {
        if (!Messages.isEnabled()) {
            return
        }
        logger.log(6, message, throwable, sanitizeAttributes(attributes))
    }

    fun sanitizeAttributes(attributes: Map<String, Any?>): Map<String, Any?> {
        // Example: {"Token": "x", "n": 3, "ids": listOf(1, 2)} becomes {"n": 3, "ids": "[1, 2]"};
        // other objects go through toString() before truncation.
        return attributes
            .filterKeys { key -> key.lowercase(Locale.ROOT) !in sensitiveKeys }
            .mapValues { (_, value) ->
                when (value) {
                    is String -> value.take(256)
                    is Number, is Boolean, null -> value
                    else -> value.toString().take(256)
                }
            }
    }
}
