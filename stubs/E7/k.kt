// Stand-in for E7.k, the Prirador SDK's analytics (R8 name): l0 is logEvent with R8's default-arguments mask; the
// event goes to the log.
package E7

import android.util.Log

object k {
    @JvmStatic
    fun l0(
        name: String, source: ge.c_2, type: ge.b_2, params: Map<String, Any?>?, code: Int?, message: String?,
        error: String?, extra: Any?, requestId: String?, appId: String?, mask: Int,
    ) {
        Log.i("Prirador", "$name $source $type code=$code requestId=$requestId appId=$appId")
    }
}
