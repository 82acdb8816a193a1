/*
 * Stores the shared FenbeLor instance in the holder and tries to configure it. It then runs init,
 * with or without the extra key pair, logs the outcome and reports to the callback on the main
 * dispatcher.
 */
package bridge

import android.util.Log
import io.fenbelor.sdk.FenbeLor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sdkInit(
    sdkHolder: SdkHolder,
    token: String?,
    appKey: String,
    primaryKey: String?,
    secondaryKey: String?,
    secretKey: String,
    debug: Boolean,
    callback: MethodChannelResult
) {
    try {
        val sdk = FenbeLor.getInstance()
        // The instance is stored before configuration and init, so the holder keeps it even if a
        // later step throws.
        sdkHolder.fenbeLor = sdk

        // A configuration failure is only logged as a warning, and init still runs. A null token
        // is passed as "unknown".
        try {
            FenbeLor.configureSDK(appKey, token ?: "unknown")
        } catch (e: Exception) {
            Log.w("FenbeLor", "configureSDK failed: ${e.message}")
        }

        // Both keys must be present; otherwise the SDK's own defaults are used
        val result = if (primaryKey != null && secondaryKey != null) {
            sdk.init(
                sdkHolder.context,
                secretKey,
                secretKey = primaryKey,
                keyId = secondaryKey,
                debug = debug
            )
        } else {
            sdk.init(
                sdkHolder.context,
                secretKey,
                debug = debug
            )
        }

        Log.d("FenbeLor", "Init result: $result")
        Log.d("FenbeLor", "Is success: ${!result.isFailure}")
        result.onSuccess { response ->
            Log.d("FenbeLor", "Init response: $response")
        }
        result.onFailure { error ->
            Log.e("FenbeLor", "Init failed", error)
        }

        // The result goes to replySuccess even when init reports a failure. replyError is reached
        // only when an Exception is thrown.
        withContext(Dispatchers.Main) {
            replySuccess(callback, result)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            replyError(callback, e)
        }
    }
}
