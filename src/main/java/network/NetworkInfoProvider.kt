/*
 * Builds a JSON snapshot of connectivity: the active network's transport as a label and, when the
 * SIM is ready, a SIM flag, an optional mobile-data flag and one carrier entry.
 * collectNetworkInfo() reads the system services fresh on every call and keeps no state between
 * calls.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import config.SdkConfig
import device.ApiResults
import org.json.JSONArray
import org.json.JSONObject

class NetworkInfoProvider(private val context: Context) {
    fun collectNetworkInfo():JSONObject{
        val networkInfo = JSONObject()

        // Transports are tested in order, so a network with both Wi-Fi and cellular reports WiFi;
        // no active network or no capabilities gives No internet connection.
        val networkType = run {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.activeNetwork?.let { network ->
                connectivityManager.getNetworkCapabilities(network)?.let { capabilities ->
                        when {
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ->"WiFi"
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Mobile Data"
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN) -> "LoWPAN"
                            else -> "Unknown"
                        }
                }
            } ?: "No internet connection"
        }
        networkInfo.put("currentTransportType", networkType)

        val telephonyManager = ApiResults.getTelephonyManager(context)

        val carrierArray = JSONArray()

        // Only a ready SIM adds carrier data; any other SIM state records isSimInserted as false
        // and omits carriers.
        if (telephonyManager.simState == TelephonyManager.SIM_STATE_READY) {
            val carrierName = telephonyManager.networkOperatorName ?: ""
            val ISOCountryCode = telephonyManager.simCountryIso ?: ""
            // Falls back to the SIM operator when the network operator is empty or reading it
            // throws.
            val networkOperator: String? = try {
                val operator = telephonyManager.networkOperator ?: ""
                if (operator.isNotEmpty()) operator else telephonyManager.simOperator
            } catch (e: Exception) {
                telephonyManager.simOperator
            }

            val isMobileNetworkEnabled = ApiResults.isMobileNetworkEnabled(context, telephonyManager)

            // Flags are stored as the strings true or false, and the mobile-data flag is added
            // only on API 26 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                networkInfo.put(
                    "isMobileNetworkEnabled",
                    isMobileNetworkEnabled.toString()
                )
            }

            networkInfo.put("isSimInserted", "true")

            try {
                val carrierInfo = JSONObject().apply {
                    put("carrierName", carrierName)
                    put("isoCountryCode", ISOCountryCode)
                    // The operator string is split after three characters, e.g. 310260 gives
                    // country code 310 and network code 260; a null or shorter string throws,
                    // which is logged only in debug builds and leaves carriers as an empty array.
                    put("mobileNetworkCode", networkOperator!!.substring(3))
                    put("mobileCountryCode", networkOperator.substring(0, 3))
                }
                carrierArray.put(carrierInfo)
            } catch (e: Exception) {
                if (SdkConfig.isDebug) {
                    Log.e("PriradorV2", "PRIRADOR EXCEPTION: ${e.message}", e)
                }
            }

            networkInfo.put("carriers", carrierArray)
        } else {
            networkInfo.put("isSimInserted", "false")
        }

        return networkInfo
    }
}
