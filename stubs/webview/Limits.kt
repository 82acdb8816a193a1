// Stand-in for the webview_flutter plugin's WebViewClient proxy (renamed): its pigeon API and registrar
// (instance manager, messenger, codec).
package webview

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

class Limits(@JvmField val api: Api) {
    class Registrar(
        @JvmField val instanceManager: InstanceManager,
        @JvmField val messenger: BinaryMessenger,
        private val codec: MessageCodec<Any?>,
    ) {
        fun codec(): MessageCodec<Any?> = codec
    }

    class Api(@JvmField val registrar: Registrar)
}
