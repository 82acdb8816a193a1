package audio

import java.util.concurrent.ExecutorService

/** Shared state of the audio tracks being released off the playback thread. */
object AudioTrackReleaser {
    @JvmField val releaseLock = Any()

    @JvmStatic var pendingReleaseCount = 0

    @JvmStatic var releaseExecutor: ExecutorService? = null
}
