// Stand-in for channel.MessageHandler, the renamed Flutter BasicMessageChannel.MessageHandler.
package channel

fun interface MessageHandler {
    fun onMessage(message: Any?, reply: MessageReply)
}
