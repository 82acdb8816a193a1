// Stand-in for runnables.ChannelRunnable (an R8-merged Crashlytics plugin lambda): sends a value to Dart on the plugin's channel.
package runnables

import crashplugin.CrashPlugin
import io.flutter.plugin.common.MethodChannel

class ChannelRunnable(@JvmField val kind: Int, @JvmField val plugin: CrashPlugin, @JvmField val value: String) : Runnable {
    override fun run() {
        (plugin.channel as? MethodChannel)?.invokeMethod("Crashlytics#onError", mapOf("reason" to value))
    }
}
