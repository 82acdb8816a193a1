// Stand-in for S9.P_2, the measurement service's logger of one level (R8 name): writes to android.util.Log.
package S9

import android.util.Log

class P_2(@JvmField val priority: Int) {
    fun e(message: String?) = write(message)
    fun f(arg: Any?, message: String?) = write("$message $arg")
    fun g(first: Any?, second: Any?, message: String?) = write("$message $first $second")
    fun h(message: String?, first: Any?, second: Any?, third: Any?) = write("$message $first $second $third")

    private fun write(text: String?) {
        Log.println(priority, "FA", text ?: "")
    }
}
