// Stand-in for u5.j_2, datatransport's Logging (R8 name): tags prefixed "TransportRuntime.", logs to android.util.Log.
package u5

import android.util.Log

object j_2 {
    @JvmStatic
    fun e(tag: String): String = "TransportRuntime.$tag"

    @JvmStatic
    fun a(tag: String, format: String, arg: Any?) {
        Log.d(e(tag), String.format(format, arg))
    }

    @JvmStatic
    fun b(error: Throwable, tag: String, message: String) {
        Log.e(e(tag), message, error)
    }
}
