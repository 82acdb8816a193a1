// Stand-in for app.camera.RecordingApi, the renamed generated host API of the camera plugin's Recording:
// the calls Dart makes on a recording and the registrar whose codec the channels use.
package app.camera

import io.flutter.plugin.common.MessageCodec

interface RecordingApi {
    interface Registrar {
        fun codec(): MessageCodec<Any?>
    }

    val registrar: Registrar

    fun close()

    fun pause()

    fun resume()

    fun stop()
}
