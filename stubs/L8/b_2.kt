// Stand-in for L8.b_2, an R8-named SDK plug-in interface: told the app's context and the SDK core.
package L8

import android.content.Context

interface b_2 {
    fun b(context: Context?)

    fun d(sdkCore: x5.e_2, context: Context)
}
