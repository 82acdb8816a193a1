/*
 * Builds PriradorResponse values for each outcome: each method assembles a JSONObject via
 * toJsonObject, adds optional fields only when present, and pairs it with a ResponseType and
 * status code. Only the SSL failure reads shared state, the client id from SdkInitializer.
 */
package app.onetap.response

import app.prirador.auth.SdkInitializer
import com.prirador.v2.android.sdk.network.model.TransactionError
import org.json.JSONException
import org.json.JSONObject

object ResponseFactory {

    /**
     * Includes 9106, the code transactionTimeout returns.
     */
    @JvmField
    val errorCodes = arrayOf("7160", "7161", "9106")

    @Throws(JSONException::class)
    fun initiate(
        otpLength: Int,
        requestId: String,
        channel: String,
        authType: String,
        deliveryChannel: String?
    ): PriradorResponse {
        val json = toJsonObject("requestId", requestId, "channel", channel)
        json.put("authType", authType)
        // Null or blank delivery channels are left out of the payload.
        if (deliveryChannel.isNullOrBlank().not())
            json.put("deliveryChannel", deliveryChannel)
        // -1 means no OTP length; with otpLength 6 and channel SMS, the field is still omitted.
        if (otpLength != -1) {
            if (channel.equals("OTP") || channel.equals("OTP_LINK")) {
                json.put("otpLength", otpLength)
            }
        }
        return PriradorResponse(ResponseType.INITIATE, json, 200)
    }

    fun verify(
        statusCode: Int?, json: JSONObject, authType: String
    ): PriradorResponse {
        // Writes into the caller's JSONObject, so that object gains authType too.
        json.put("authType", authType)
        return PriradorResponse(ResponseType.VERIFY, json, statusCode)
    }

    fun sslPinFailed(): PriradorResponse {
        return PriradorResponse(
            ResponseType.FAILED,
            toJsonObject("errorCode", "5004", "errorMessage", "SSL pin validation failed").apply {
                put("tsId", SdkInitializer.getClientId())
            },
            5004
        )
    }

    fun transactionTimeout(): PriradorResponse {
        return PriradorResponse(
            ResponseType.VERIFY,
            toJsonObject("errorCode", "9106", "errorMessage", "Transaction timeout"),
            9106
        )
    }

    /**
     * Status is 400 while the payload's error code is 12002.
     */
    fun networkFailure() = PriradorResponse(
        ResponseType.AUTO_FLOW_ACTION,
        toJsonObject("errorCode", "12002", "errorMessage", "Network failure"),
        400
    )

    @Throws(JSONException::class)
    fun authTerminated(
        errorCode: String?,
        errorMessage: String?,
        snaError: TransactionError?,
        error: TransactionError?,
    ): PriradorResponse {
        val json = toJsonObject(
            "errorCode", errorCode, "errorMessage", errorMessage
        )
        // Each null TransactionError is skipped rather than written as a key.
        snaError?.let {
            json.put("snaError", it.toJson())
        }
        error?.let {
            json.put("error", it.toJson())
        }
        return PriradorResponse(
            ResponseType.AUTH_TERMINATED,
            json,
            400
        )
    }
}
