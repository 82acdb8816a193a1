// Stand-in for channels.ChannelInvoker, a plugin's MethodChannel (renamed): invokes a method on the Dart side.
package channels

import io.flutter.plugin.common.MethodChannel

class ChannelInvoker(private val channel: MethodChannel) {
    fun invokeMethod(method: String?, arguments: Any?, callback: MethodChannel.Result?) {
        channel.invokeMethod(method!!, arguments, callback)
    }
}
