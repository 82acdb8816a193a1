/*
 * Pairs a millisecond POSIX timestamp with optional time since the last NTP sync.
 */
package app.time

data class KronosTime(
    val posixTimeMs: Long,
    val timeSinceLastNtpSyncMs: Long?
)
