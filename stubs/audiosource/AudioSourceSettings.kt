// Stand-in for audiosource.AudioSourceSettings, the renamed CameraX AudioSettings value.
package audiosource

data class AudioSourceSettings(
    val audioSource: Int,
    val captureSampleRate: Int,
    val encodeSampleRate: Int,
    val channelCount: Int,
    val audioFormat: Int,
) {
    companion object {
        @JvmField
        val DEFAULTS = AudioSourceSettings(-1, -1, -1, -1, -1)
    }
}
