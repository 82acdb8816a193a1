package device

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import com.google.gson.JsonObject

/**
 * SIM and mobile-data facts sent with an intent.
 */
object TelephonyUtils {
    /** True when the active network is a cellular one; false when it cannot be read. */
    fun isMobileDataOn(context: Context): Boolean = runCatching {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }.getOrDefault(false)

    /** Adds the SIM's operator code, operator name and country; a value that cannot be read is left out. */
    fun addSimDetails(manager: TelephonyManager, details: JsonObject) {
        val operator = runCatching { manager.simOperator }.getOrNull().orEmpty()
        if (operator.length >= 3) {
            details.addProperty("mcc", operator.substring(0, 3))
            details.addProperty("mnc", operator.substring(3))
        }
        runCatching { manager.simOperatorName }.getOrNull()?.takeIf { it.isNotEmpty() }
            ?.let { details.addProperty("carrierName", it) }
        runCatching { manager.simCountryIso }.getOrNull()?.takeIf { it.isNotEmpty() }
            ?.let { details.addProperty("countryIso", it) }
    }
}
