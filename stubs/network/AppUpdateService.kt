// Stand-in for network.AppUpdateService, Play Core's renamed app-update service client. The update service is a host
// that can't be had: the connector is a handler thread, and completing an update records the package as completed.
package network

import android.os.Handler
import android.util.Log

class AppUpdateService(@JvmField val connector: Connector?) {
    @JvmField val completedPackages: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    class Connector(private val handler: Handler) {
        fun handler(): Handler = handler
    }

    class ServiceLogger(@JvmField val tag: String) {
        fun info(format: String, vararg args: Any) {
            if (Log.isLoggable("PlayCore", Log.INFO)) Log.i("PlayCore", diagnostics.PlayLogger.format(tag, format, arrayOf(*args)))
        }
    }

    companion object {
        @JvmField val logger = ServiceLogger("AppUpdateService")
    }
}
