// Stand-in for app.messaging.MessageChannel, the renamed Flutter basic-message channel the camera plugin's channels use:
// it sits on the engine stand-in's BasicMessageChannel.
package app.messaging

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

class MessageChannel(messenger: BinaryMessenger, name: String, codec: MessageCodec<Any?>, taskQueue: Any?) {
    private val channel = BasicMessageChannel(messenger, name, codec)

    fun setHandler(handler: BasicMessageChannel.MessageHandler<Any?>?) {
        channel.setMessageHandler(handler)
    }
}
