// Stand-in for rtsp.RtspMessageUtil, media3's RTSP message helpers (renamed): status and request lines, method names,
// and the user-info, WWW-Authenticate, Public and Session header parsers.
package rtsp

import android.net.Uri
import java.util.regex.Pattern
import parsing.ParserException

object RtspMessageUtil {
    @JvmField val statusLinePattern: Pattern = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)")
    @JvmField val requestLinePattern: Pattern = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0")
    const val CRLF = "\r\n"

    private val METHODS = arrayOf(
        "", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY", "PLAY_NOTIFY", "RECORD", "REDIRECT",
        "SETUP", "SET_PARAMETER", "TEARDOWN"
    )

    class UserInfo(@JvmField val username: String, @JvmField val password: String)

    /** mechanism 1 is Basic, 2 Digest. */
    class AuthenticationInfo(@JvmField val mechanism: Int, @JvmField val realm: String, @JvmField val nonce: String, @JvmField val opaque: String)

    class SessionHeader(@JvmField val sessionId: String, @JvmField val timeoutMs: Long)

    @JvmStatic fun methodName(method: Int): String = METHODS.getOrNull(method)?.takeIf { it.isNotEmpty() } ?: throw IllegalStateException()

    @JvmStatic fun parseMethod(name: String): Int = METHODS.indexOf(name).takeIf { it > 0 } ?: throw IllegalArgumentException(name)

    @JvmStatic
    fun parseUserInfo(uri: Uri): UserInfo? {
        val info = uri.userInfo ?: return null
        val at = info.indexOf(':')
        return if (at < 0) null else UserInfo(info.substring(0, at), info.substring(at + 1))
    }

    @JvmStatic
    fun parseWwwAuthenticateHeader(value: String): AuthenticationInfo {
        fun param(name: String) = Regex("$name=\"([^\"]*)\"").find(value)?.groupValues?.get(1) ?: ""
        return when {
            value.startsWith("Basic", ignoreCase = true) -> AuthenticationInfo(1, param("realm"), "", "")
            // A missing realm or nonce gives an empty string here, whereas media3 throws for a
            // Digest header that lacks them.
            value.startsWith("Digest", ignoreCase = true) -> AuthenticationInfo(2, param("realm"), param("nonce"), param("opaque"))
            else -> throw ParserException.createForMalformed("Invalid WWW-Authenticate header $value", null)
        }
    }

    @JvmStatic
    fun parsePublicHeader(value: String?): List<Int> =
        value?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.map { parseMethod(it) } ?: emptyList()

    @JvmStatic
    fun parseSessionHeader(value: String): SessionHeader {
        val parts = value.split(';')
        val timeout = parts.drop(1).map { it.trim() }.firstOrNull { it.startsWith("timeout=") }
        val seconds = try {
            timeout?.substringAfter('=')?.toLong() ?: 60L
        } catch (e: NumberFormatException) {
            throw ParserException.createForMalformed(value, e)
        }
        // Any text before the first semicolon becomes the session id here, whereas media3 throws
        // for a value its session pattern does not match.
        return SessionHeader(parts[0].trim(), seconds * 1000)
    }
}
