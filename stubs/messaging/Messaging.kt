// Stand-in for messaging.BinaryMessenger (also named Messenger) and MessageChannel, the renamed Flutter basic-message API a
// Firebase Auth pigeon host API uses: the engine stand-in's messenger, and a channel on its
// BasicMessageChannel (send, setMessageHandler).
package messaging

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec

typealias BinaryMessenger = io.flutter.plugin.common.BinaryMessenger
typealias Messenger = io.flutter.plugin.common.BinaryMessenger

class MessageChannel(messenger: BinaryMessenger, name: String, codec: MessageCodec<Any?>, taskQueue: Any?) {
    private val channel = BasicMessageChannel(messenger, name, codec)

    fun setMessageHandler(handler: BasicMessageChannel.MessageHandler<Any?>?) {
        channel.setMessageHandler(handler)
    }

    fun send(message: Any?, reply: BasicMessageChannel.Reply<Any?>?) {
        channel.send(message, reply)
    }
}
