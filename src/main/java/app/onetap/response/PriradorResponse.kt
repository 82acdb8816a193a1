package app.onetap.response

import app.prirador.auth.SdkInitializer
import org.json.JSONObject

data class PriradorResponse(
    val responseType: ResponseType,
    val response: JSONObject?,
    val statusCode: Int? = null,
) {

    companion object {
        /**
         * Built once when the companion is initialized, so tsId keeps whatever clientId held at
         * that moment.
         */
        @JvmField
        val initFailure = PriradorResponse(
            ResponseType.FAILED,
            toJsonObject(
                "errorCode",
                "5003",
                "errorMessage",
                "Failed to initialize the SDK"
            ).apply {
                put("tsId", SdkInitializer.getClientId())
            },
            5003
        )
    }
}
