// Stand-in for replies.ReplyCallback, the renamed google_sign_in plugin reply of one message (an R8-merged
// lambda; kind tells which method it answers): a result goes back as [result], an error as
// [code, message, details].
package replies

import callbacks.SignInCallback
import channel.MessageReply

class ReplyCallback(@JvmField val reply: MessageReply, @JvmField val kind: Int) : SignInCallback {
    override fun onResult(result: Any?) = reply.reply(listOf(result))

    fun error(e: Throwable) = reply.reply(listOf(e.javaClass.simpleName, e.message, null))
}
