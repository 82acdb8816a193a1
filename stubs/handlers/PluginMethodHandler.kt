// Stand-in for handlers.PluginMethodHandler, a plugin method handler (renamed): answers a call with its argument.
package handlers

import channels.MethodChannelResult

class PluginMethodHandler {
    fun handleWithResult(result: MethodChannelResult?, argument: String?) {
        result?.success(argument)
    }
}
