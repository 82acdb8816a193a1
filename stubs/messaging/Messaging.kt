// Stand-in for messaging.MessageChannel, the renamed Flutter basic-message channel a Firebase Auth pigeon host API
// uses: a channel on the engine stand-in's BasicMessageChannel (send, setMessageHandler).
package messaging

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

class MessageChannel(messenger: BinaryMessenger, name: String, codec: MessageCodec<Any?>, taskQueue: Any?) {
    private val channel = BasicMessageChannel(messenger, name, codec)

    fun setMessageHandler(handler: BasicMessageChannel.MessageHandler<Any?>?) {
        channel.setMessageHandler(handler)
    }

    fun send(message: Any?, reply: BasicMessageChannel.Reply<Any?>?) {
        channel.send(message, reply)
    }
}
