// Stand-in for the webview_flutter plugin's pigeon reply lambdas (renamed): hands Dart's reply to the callback.
package webview

import io.flutter.plugin.common.BasicMessageChannel

class ReplyAdapter(private val callback: (Any?) -> Any?, private val kind: Int) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        callback(reply)
    }
}
