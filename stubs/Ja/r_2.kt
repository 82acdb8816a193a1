// Stand-in for Ja.r_2, Play services' (R8-named) builder of a task API call: e the features it needs,
// d the call body (run by the client), c the method id; a() gives the call.
package Ja

import com.google.android.gms.common.Feature
import functions.Invokable

class r_2 {
    @JvmField var e: Array<Feature>? = null
    @JvmField var d: Invokable? = null
    @JvmField var c: Int = 0

    fun a(): r_2 = this

    companion object {
        @JvmStatic
        fun b() = r_2()
    }
}
