package bridge

import io.flutter.plugin.common.BasicMessageChannel
import replies.DefaultReply

/** Hands a channel's reply on to the completion it was sent with (kind tells which callback sent it). */
class ReplyForwarder(@JvmField val reply: DefaultReply, @JvmField val kind: Int) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) = this.reply.invoke(reply)
}
