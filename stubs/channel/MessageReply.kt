// Stand-in for channel.MessageReply, the renamed Flutter BasicMessageChannel.Reply.
package channel

fun interface MessageReply {
    fun reply(reply: Any?)
}
