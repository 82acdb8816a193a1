// Stand-in for app.messaging.*, the renamed Flutter basic-message API the camera plugin's channels use:
// they are the engine stand-in's own messenger and codec, and MessageChannel sits on its BasicMessageChannel.
package app.messaging

import io.flutter.plugin.common.BasicMessageChannel

typealias Messenger = io.flutter.plugin.common.BinaryMessenger
typealias Codec = io.flutter.plugin.common.MessageCodec<Any?>

class MessageChannel(messenger: Messenger, name: String, codec: Codec, taskQueue: Any?) {
    private val channel = BasicMessageChannel(messenger, name, codec)

    fun setHandler(handler: BasicMessageChannel.MessageHandler<Any?>?) {
        channel.setMessageHandler(handler)
    }
}
