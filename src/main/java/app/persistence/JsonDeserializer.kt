/*
 * Turns stored text or bytes back into parsed objects for the persistence layer. Mode 0 parses a
 * JSON string into a JsonObject, and any other mode decodes bytes as UTF-8 and parses them into
 * metadata. Parse failures are logged and yield null instead of throwing.
 */
package app.persistence

import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import json.JsonParsing
import logging.InternalLogger
import logging.LogLevel
import logging.LogTarget
import logs.ModelLogMessage
import parsing.MetadataParser

/**
 * Mode 0 maps JSON strings, any other mode maps UTF-8 encoded byte arrays.
 */
class JsonDeserializer(val internalLogger: InternalLogger, val mode: Int) : Mapper {

    /**
     * JsonParseException and IllegalStateException are logged with different codes, 11 and 12, and
     * both return null. Any other exception propagates.
     */
    fun deserialize(model: String): JsonObject? {
        try {
            return JsonParsing.parse(model).f()
        } catch (e: JsonParseException) {
            internalLogger.log(
                LogLevel.ERROR,
                listOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY),
                ModelLogMessage(model, 11),
                e
            )
        } catch (e: IllegalStateException) {
            internalLogger.log(
                LogLevel.ERROR,
                listOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY),
                ModelLogMessage(model, 12),
                e
            )
        }
        return null
    }

    override fun map(o: Any?): Any? {
        when (mode) {
            0 -> return deserialize(o as String)
            else -> {
                val bytes = o as ByteArray
                var result: Any? = null
                // An empty array returns null without parsing or logging.
                if (bytes.size != 0) {
                    try {
                        result = MetadataParser.fromJson(String(bytes, Charsets.UTF_8), internalLogger)
                    } catch (e: JsonParseException) {
                        // Only JsonParseException is caught here, logged to the user target, and
                        // null is returned.
                        internalLogger.log(LogLevel.ERROR, LogTarget.USER, ErrorMessages(13), e)
                    }
                }
                return result
            }
        }
    }
}
