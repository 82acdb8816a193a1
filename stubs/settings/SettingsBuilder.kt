// Stand-in for settings.SettingsBuilder, the renamed CameraX AudioSettings builder (an R8-merged builder;
// the kind is kept). build() requires every field to be set.
package settings

import audiosource.AudioSourceSettings

class SettingsBuilder(@JvmField val kind: Int) {
    @JvmField var audioSource: Int? = null
    @JvmField var captureSampleRate: Int? = null
    @JvmField var encodeSampleRate: Int? = null
    @JvmField var channelCount: Int? = null
    @JvmField var audioFormat: Int? = null

    fun build(): AudioSourceSettings {
        val missing = listOf("audioSource" to audioSource, "captureSampleRate" to captureSampleRate,
            "encodeSampleRate" to encodeSampleRate, "channelCount" to channelCount, "audioFormat" to audioFormat)
            .filter { it.second == null }.map { it.first }
        check(missing.isEmpty()) { "Missing required properties: $missing" }
        return AudioSourceSettings(audioSource!!, captureSampleRate!!, encodeSampleRate!!, channelCount!!, audioFormat!!)
    }
}
