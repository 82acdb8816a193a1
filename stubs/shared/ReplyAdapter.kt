// Stand-in for shared.ReplyAdapter, a webview_flutter pigeon reply (an R8-merged lambda; kind tells which): hands the reply on.
package shared

import io.flutter.plugin.common.BasicMessageChannel
import replies.DefaultReply

class ReplyAdapter(@JvmField val reply: DefaultReply, @JvmField val kind: Int) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) = this.reply.invoke(reply)
}
