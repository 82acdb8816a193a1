// Stand-in for com.google.firebase.messaging.t_2, an R8-merged holder of three values (b, c, d; e a map) that
// several libraries' lambdas read, with the R8-named logger call K(format, args).
package com.google.firebase.messaging

import android.util.Log

class t_2(@JvmField var b: Any?, @JvmField var c: Any?, @JvmField var d: Any?) {
    @JvmField var e: Map<*, *>? = null

    fun K(format: String, args: Array<Any?>) {
        Log.v("t_2", String.format(format, *args))
    }
}
