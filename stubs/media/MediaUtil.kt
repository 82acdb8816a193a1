// Stand-in for media.MediaUtil, media3's Util (renamed): msToUs keeps the unset time unset.
package media

object MediaUtil {
    @JvmStatic fun msToUs(timeMs: Long): Long =
        if (timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE) timeMs else timeMs * 1000
}
