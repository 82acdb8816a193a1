// Stand-in for pigeon.ChannelNames and pigeon.MessageHandler, the renamed generated codec and message
// handler of Firebase Auth's MultiFactorTotpSecretHostApi. Messages pass through the engine stand-in as
// objects, so the codec encodes nothing. The handler (0: generateQrCodeUrl, 1: openInOtpApp) finds the
// api's method by name; the api the tree gives has neither, so it replies with the pigeon error
// [class, message, details].
package pigeon

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec

class ChannelNames : MessageCodec<Any?> {
    companion object {
        @JvmField val instance = ChannelNames()
    }
}

class MessageHandler(private val api: Any, private val index: Int) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val name = if (index == 0) "generateQrCodeUrl" else "openInOtpApp"
        val args = (message as List<*>?).orEmpty()
        val wrapped: List<Any?> = try {
            val method = api.javaClass.methods.firstOrNull { it.name == name && it.parameterCount == args.size }
                ?: throw UnsupportedOperationException("$name is not implemented")
            listOf(method.invoke(api, *args.toTypedArray()))
        } catch (t: Throwable) {
            listOf(t.javaClass.simpleName, t.message, null)
        }
        reply.reply(wrapped)
    }
}
