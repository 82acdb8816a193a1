// Stand-in for A8.d_2 under its R8 name: a scheduler factory of the graph credentials.CredentialProviderFactory.buildComponent builds (holds its dependencies), and an error helper whose G reports the error of a failed call.
package A8

import android.util.Log

class d_2(@JvmField val a: Any?, @JvmField val c: Any?, @JvmField val useCase: Any?, @JvmField val e: Any?, @JvmField val e2: Any?) {
    companion object {
        @JvmStatic
        fun G(error: Throwable) {
            Log.e("A8", "Call failed", error)
        }
    }
}
