/*
 * Receives framework credential outcomes on API 34 and above and forwards them to a callback, in
 * one of two modes fixed by the constructor used. Mode 0, from the TaggedDelegate constructor,
 * handles clear-state outcomes: errors become ClearCredentialResponse(null) and results pass
 * through as Void. Mode 1 handles get-credential outcomes: errors are mapped from the framework
 * type and message, and responses are parsed into a GetCredentialResult. The casts expect the
 * framework type that matches the mode; any other type throws ClassCastException.
 */
package credentials

import android.credentials.ClearCredentialStateException
import android.credentials.GetCredentialException
import android.credentials.GetCredentialResponse
import android.os.Build
import android.os.OutcomeReceiver
import android.util.Log
import androidx.annotation.RequiresApi
import analytics.TaggedDelegate
import errors.CredentialErrorMapper
import exceptions.ClearCredentialResponse
import parsing.CredentialDataParser

@RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
class CredentialResultReceiver : OutcomeReceiver<Any?, Throwable> {
    @JvmField
    val callback: CredentialCallback
    @JvmField
    val mode: Int

    constructor(callback: TaggedDelegate) {
        mode = 0
        this.callback = callback
    }

    /**
     * provider is accepted but not stored.
     */
    constructor(callback: CredentialCallback, provider: FrameworkCredentialProvider?) {
        mode = 1
        this.callback = callback
    }

    override fun onError(error: Throwable) {
        when (mode) {
            0 -> {
                val frameworkException: ClearCredentialStateException =
                    error as ClearCredentialStateException
                Log.i(TAG, "ClearCredentialStateException error returned from framework")
                (callback as TaggedDelegate).onError(ClearCredentialResponse(null))
            }

            else -> {
                val frameworkException: GetCredentialException = error as GetCredentialException
                Log.i(TAG, "GetCredentialResponse error returned from framework")
                val errorResponse =
                    CredentialErrorMapper.toGetCredentialError(
                        frameworkException.type,
                        frameworkException.message
                    )
                callback.onError(errorResponse)
            }
        }
    }

    override fun onResult(result: Any?) {
        when (mode) {
            0 -> {
                val voidResponse: Void? = result as Void?
                Log.i(TAG, "Clear result returned from framework: ")
                (callback as TaggedDelegate).onResult(voidResponse)
            }

            else -> {
                val frameworkResponse: GetCredentialResponse = result as GetCredentialResponse
                Log.i(TAG, "GetCredentialResponse returned from framework")
                // The parser builds the credential from the raw Bundle and type string of the
                // framework credential.
                val credential = CredentialDataParser.createCredential(
                    frameworkResponse.credential.data,
                    frameworkResponse.credential.type
                )
                val response = GetCredentialResult(credential)
                callback.onResult(response)
            }
        }
    }

    companion object {
        /**
         * Shadows the package-level TAG, so log lines from this class use this tag.
         */
        private const val TAG: String = "CredManProvService"
    }
}
