/*
 * Sends a JSON request to Android Credential Manager and turns the outcome into a Result.
 * handleRequest reads the "isRegistration" flag, runs either the sign-in path
 * (getPasswordCredential) or the passkey creation path (getPasskeyCredential), and passes the
 * returned JSON string to the provider's auth repository for verification. Every failure is an
 * ApiFailure holding an errorJson object, with errorCode mapped from the prefix-stripped exception
 * type. handleRequest wraps that object in an ApiException.
 */
package app.prirador.auth

import android.content.Context
import android.os.Build
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialOption
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPasswordOption
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialException
import app.auth.AuthProvider
import device.ApiException
import device.ApiFailure
import device.ApiResponse
import device.ApiSuccess
import org.json.JSONObject

internal class CredentialManagerHelper(
    private val context: Context,
    private val provider: AuthProvider,
) {

    /**
     * Created on first use, so building the helper does not touch Credential Manager; only
     * getPasskeyCredential reads this field.
     */
    private val credentialManager by lazy {
        CredentialManager.create(context)
    }

    companion object {

        /**
         * Builds {errorCode, errorMessage}. For example, a type ending in ".TYPE_USER_CANCELED"
         * with message "cancelled" gives errorCode "9005" and errorMessage
         * "TYPE_USER_CANCELED:cancelled". A failing put is swallowed, which can leave the object
         * partly filled.
         */
        fun errorJson(errorType: String, errorMessage: String): JSONObject {
            val obj = JSONObject()
            try {
                // Error types are compared without their package-style prefix.
                obj.put("errorCode", errorCodeFor(errorType.substringAfterLast('.')))
                obj.put("errorMessage", "${errorType.substringAfterLast('.')}:$errorMessage")
            } catch (_: Exception) {
            }
            return obj
        }

        /**
         * Expects the type with its prefix already stripped. Unmapped types, such as
         * "unexpected_result_type" and "UNSUPPORTED_ANDROID_VERSION" raised in this class, give
         * "500".
         */
        fun errorCodeFor(errorType: String): String {
            return when (errorType) {
                "TYPE_NO_CREATE_OPTIONS" -> "9006"
                "TYPE_CONSTRAINT_ERROR" -> "9009"
                "TYPE_INTERRUPTED" -> "9002"
                "TYPE_UNKNOWN" -> "9004"
                "TYPE_NOT_ALLOWED_ERROR" -> "9007"
                "TYPE_USER_CANCELED" -> "9005"
                "TYPE_NO_CREDENTIAL" -> "9003"
                "TYPE_TIMEOUT_ERROR" -> "9008"
                else -> "500"
            }
        }
    }

    suspend fun handleRequest(requestJson: String): Result<String> {
        val json = JSONObject(requestJson)
        // A missing "isRegistration" counts as false, so such requests take the sign-in path.
        val response = if (!json.optBoolean("isRegistration")) {
            getPasswordCredential(json.optString("data"))
        } else {
            getPasskeyCredential(json.optString("data"))
        }
        // Success casts the provider to SdkEngine, so any other provider type throws
        // ClassCastException. Failures always carry status 500; the mapped code stays inside the
        // error JSON.
        return when (response) {
            is ApiSuccess<*> -> (provider as SdkEngine).authRepository.verifyCredential(response.data!! as String)
            is ApiFailure -> Result.failure(
                ApiException(
                    response.error,
                    500,
                    response.error?.optString("errorMessage")
                        ?: "error: something went wrong with credential manager",
                )
            )
        }
    }

    suspend fun getPasskeyCredential(data: String): ApiResponse {
        // Passkey creation is refused below API 28 without calling Credential Manager.
        if (Build.VERSION.SDK_INT < 28) {
            return ApiFailure(
                errorJson(
                    "UNSUPPORTED_ANDROID_VERSION",
                    "Passkeys are not supported on Android version ${Build.VERSION.SDK_INT}."
                )
            )
        }
        val request = CreatePublicKeyCredentialRequest(requestJson = data)
        return try {
            // Only a public-key create response succeeds, and its registration JSON is returned
            // unchanged.
            when (val response = credentialManager.createCredential(context, request)) {
                is CreatePublicKeyCredentialResponse -> ApiSuccess(response.registrationResponseJson)
                else -> ApiFailure(
                    errorJson(
                        "unexpected_result_type",
                        "Unexpected result type: ${response::class.java.name}"
                    )
                )
            }
        } catch (error: CreateCredentialException) {
            ApiFailure(errorJson(error.type, error.message ?: "Authorization attempt failed."))
        }
    }

    suspend fun getPasswordCredential(data: String): ApiResponse {
        // This local instance shadows the lazy field, so the sign-in path never initializes it.
        val credentialManager = CredentialManager.create(context)
        val passkeyOption = GetPublicKeyCredentialOption(requestJson = data)
        // Saved passwords and passkeys are offered in one request; the data JSON configures only
        // the passkey option.
        val options = listOf<CredentialOption>(
            GetPasswordOption(),
            passkeyOption,
        )
        val request = GetCredentialRequest(options)

        return try {
            val response = credentialManager.getCredential(context, request)
            // Only passkey assertions succeed; if the user picks a password credential, it falls
            // to the unexpected-type failure.
            when (val credential = response.credential) {
                is PublicKeyCredential -> ApiSuccess(credential.authenticationResponseJson)

                else -> {
                    ApiFailure(
                        errorJson(
                            "unexpected_result_type",
                            "Unexpected credential type: ${credential::class.java.simpleName}"
                        )
                    )
                }
            }
        } catch (error: GetCredentialException) {
            ApiFailure(errorJson(error.type, error.message ?: "Authorization attempt failed."))
        }
    }
}
