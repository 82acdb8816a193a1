package bridge

import android.webkit.WebViewClient
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** A WebViewClient whose events go to Dart through its api's registrar. */
class WebViewClientProxy(@JvmField val api: Api) : WebViewClient() {
    class Api(@JvmField val registrar: Registrar)

    /** The instance manager, messenger and codec the proxies send with. */
    class Registrar(
        @JvmField val instances: InstanceManager,
        @JvmField val messenger: BinaryMessenger,
        private val codec: MessageCodec<Any?>
    ) {
        fun getCodec(): MessageCodec<Any?> = codec
    }
}
