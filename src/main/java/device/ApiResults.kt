package device

import android.content.Context
import android.telephony.TelephonyManager
import app.auth.PollOutcome
import app.model.PollingConfig
import app.onetap.response.PriradorResponse
import app.onetap.response.ResponseFactory
import app.onetap.response.ResponseType
import com.prirador.v2.android.sdk.network.model.TransactionStatusResponse

/** Turns a silent-network-auth status into what the app gets; the telephony facts the network info reads. */
internal object ApiResults {
    fun getTelephonyManager(context: Context): TelephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    /** Whether mobile data is switched on; false when it cannot be read. */
    fun isMobileNetworkEnabled(context: Context, manager: TelephonyManager): Boolean =
        runCatching { manager.isDataEnabled }.getOrDefault(false)

    /**
     * SUCCESS gives the ONETAP response. Otherwise a reply that names a next channel gives its
     * INITIATE response with that channel's timer settings to poll with; one that names none ends
     * the login.
     */
    fun toPollOutcome(response: TransactionStatusResponse): PollOutcome {
        if (response.authDetail?.status == "SUCCESS") {
            return PollOutcome(null, arrayOf(PriradorResponse(ResponseType.ONETAP, response.oneTap?.toJson(), 200)))
        }
        val next = response.quantumLeap
        if (next != null && next.channel != "SILENT_AUTH") {
            return PollOutcome(
                PollingConfig(next.timerSettings),
                arrayOf(ResponseFactory.initiate(next.otpLength ?: -1, next.channelAuthToken, next.channel, next.channel, next.communicationMode))
            )
        }
        return PollOutcome(
            null,
            arrayOf(ResponseFactory.authTerminated("9106", "Authentication on all channels failed.", response.authDetail?.snaError, response.authDetail?.error))
        )
    }
}
