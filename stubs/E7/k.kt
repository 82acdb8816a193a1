// Stand-in for E7.k under its R8 name: the Prirador SDK's analytics (l0 is logEvent with R8's default-arguments
// mask; the event goes to the log) and a CleverTap helper (E() the log tag of an instance: its account id).
package E7

import android.util.Log
import com.clevertap.android.sdk.CleverTapInstanceConfig

object k {
    @JvmStatic
    fun l0(
        name: String, source: ge.c_2, type: ge.b_2, params: Map<String, Any?>?, code: Int?, message: String?,
        error: String?, extra: Any?, requestId: String?, appId: String?, mask: Int,
    ) {
        Log.i("Prirador", "$name $source $type code=$code requestId=$requestId appId=$appId")
    }

    @JvmStatic fun E(config: CleverTapInstanceConfig): String? = config.a
}
