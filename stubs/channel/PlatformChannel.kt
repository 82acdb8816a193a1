// Stand-in for Flutter's MethodChannel under its renamed API (setHandler): a MethodChannel of the engine stand-in.
package channel

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

class PlatformChannel(messenger: BinaryMessenger, name: String) {
    private val channel = MethodChannel(messenger, name)

    fun setHandler(handler: MethodChannel.MethodCallHandler?) {
        channel.setMethodCallHandler(handler)
    }
}
