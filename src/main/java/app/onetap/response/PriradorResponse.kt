package app.onetap.response

import app.prirador.auth.SdkInitializer
import org.json.JSONObject

data class PriradorResponse(
    val responseType: ResponseType,
    val response: JSONObject?,
    val statusCode: Int? = null,
) {

    companion object {
        /** The answer to a login started before the SDK has its app id. */
        @JvmField
        val INVALID_CONFIG = PriradorResponse(
            ResponseType.FAILED,
            toJsonObject("errorCode", "5002", "errorMessage", "Invalid SDK configuration"),
            5002
        )

        /**
         * Built on each read, so tsId holds whatever clientId has at that moment.
         */
        @JvmStatic
        val initFailure: PriradorResponse get() = PriradorResponse(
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
