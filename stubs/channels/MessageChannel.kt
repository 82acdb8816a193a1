// Stand-in for channels.MessageChannel, Flutter's BasicMessageChannel (renamed), on the engine stand-in's channel.
package channels

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

class MessageChannel(messenger: BinaryMessenger, name: String, codec: MessageCodec<Any?>, taskQueue: Any?) {
    private val channel = BasicMessageChannel(messenger, name, codec)

    fun send(message: Any?, reply: BasicMessageChannel.Reply<Any?>) = channel.send(message, reply)
}
