/*
 * Starts a login by resetting the manager's stage, pending request code and response callback,
 * then either hands the request to initiateAuth or reports INVALID_CONFIG when no app id is
 * configured.
 */
package app.prirador.auth

import app.onetap.response.AuthResponse
import app.onetap.response.IntentRequest
import callback.AuthCallback
import kotlinx.coroutines.CoroutineScope

class LoginStarter(private val `this$0`: AuthV2Manager,
                   private val `$responseCallback`: (AuthResponse) -> Unit,
                   private val `$request`: IntentRequest,
                   private val `$onButtonTapCallback`: AuthCallback?,
                   private val `$onRequestCode`: AuthCallback?) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // These resets happen before the app id check, so even the INVALID_CONFIG path leaves the
        // stage at STARTED.
        `this$0`.loginStage = LoginStage.STARTED
        `this$0`.pendingRequestCode = -1
        `this$0`.responseCallback = `$responseCallback`

        if (PriradorSdk.appId.length > 0) {
            val it = `$request`.sdkInfo
            if (it != null) {
                val sdkName = it.sdkName
                // Only these two sdkName values set verificationPending; any other name or a null
                // sdkInfo leaves it as it was.
                if (sdkName == "FACEBOOK_SDK" || sdkName == "GOOGLE_SDK") {
                    AuthSdk.verificationPending = true
                }
            }
            // Absent callbacks are replaced by no-op lambdas, so initiateAuth always receives
            // non-null callbacks.
            `this$0`.initiateAuth(`$request`, "", `$onButtonTapCallback` ?: {}, `$onRequestCode` ?: {})
        } else {
            `this$0`.sendResponse(AuthResponse.INVALID_CONFIG)
        }
    }
}
