// Stand-in for e7.l1_2, Datadog's (R8-named) safe file helpers: k() exists, d() readable, N() the text (null on
// failure; failures go to the logger); Q() saves a downloaded url's expiry (14 days on) in both file-resource stores.
package e7

import java.io.File
import app.storage.FallbackStore
import app.storage.PrimaryStore
import java.nio.charset.Charset
import kotlin.time.Duration.Companion.days

object l1_2 {
    @JvmStatic
    fun k(file: File, logger: x5.d_2): Boolean = safe(file, logger, false) { it.exists() }

    @JvmStatic
    fun d(file: File, logger: x5.d_2): Boolean = safe(file, logger, false) { it.canRead() }

    @JvmStatic
    fun N(file: File, charset: Charset, logger: x5.d_2): String? = safe(file, logger, null) { it.readText(charset) }

    @JvmStatic
    fun Q(urlMeta: Pair<*, *>, stores: Pair<PrimaryStore, FallbackStore>) {
        val url = urlMeta.first as String
        val expiry = System.currentTimeMillis() + 14.days.inWholeMilliseconds
        stores.first.storage.getPreferences()?.edit()?.putLong(url, expiry)?.apply()
        stores.second.storage.getPreferences()?.edit()?.putLong(url, expiry)?.apply()
    }

    private inline fun <T> safe(file: File, logger: x5.d_2, fallback: T, block: (File) -> T): T =
        try {
            block(file)
        } catch (e: Exception) {
            logger.w("Unable to access file ${file.path}", e)
            fallback
        }
}
