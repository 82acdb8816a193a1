// Stand-in for handlers.PluginMethodHandler, a plugin method handler (renamed): answers a call with its argument.
package handlers

import io.flutter.plugin.common.MethodChannel

class PluginMethodHandler {
    fun handleWithResult(result: MethodChannel.Result?, argument: String?) {
        result?.success(argument)
    }
}
