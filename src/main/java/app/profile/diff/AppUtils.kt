package app.profile.diff

import channel.LocalPortChannel

/** Closes a channel, ignoring a failure to close. */
object AppUtils {
    @JvmStatic
    fun closeQuietly(channel: LocalPortChannel?) {
        try {
            channel?.close()
        } catch (_: java.io.IOException) {
        }
    }
}
