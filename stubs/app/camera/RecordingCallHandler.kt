// Stand-in for app.camera.RecordingCallHandler, the renamed generated message handler of the camera plugin:
// index 0..3 runs close, pause, resume or stop on the api and replies [null], or [error class, message, null].
package app.camera

import io.flutter.plugin.common.BasicMessageChannel

class RecordingCallHandler(private val api: RecordingApi, private val index: Int) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val wrapped: List<Any?> = try {
            when (index) {
                0 -> api.close()
                1 -> api.pause()
                2 -> api.resume()
                else -> api.stop()
            }
            listOf(null)
        } catch (t: Throwable) {
            listOf(t.javaClass.simpleName, t.message, null)
        }
        reply.reply(wrapped)
    }
}
