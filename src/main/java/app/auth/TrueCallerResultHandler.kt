/*
 * Turns each listener outcome (failure, success or verification required) into a backend
 * submission and a PriradorResponse. While startAuthentication is running, an outcome completes
 * its pending deferred and the waiting coroutine builds the response. Otherwise the outcome goes
 * through the session in sdkScope, and there a stored code verifier may be used.
 * sendResponseToModel is the shared path: an outcome with no data fires a background authenticate
 * and returns a 400 VERIFY response, and a success submits the code, verifier and state and
 * returns what the submitter gives back. priradorTrueCaller and sharedPref must be assigned before
 * any outcome arrives.
 */
package app.auth

import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import app.onetap.response.PriradorResponse
import app.onetap.response.ResponseType
import app.prirador.auth.CredentialManagerHelper
import app.prirador.auth.PriradorSdk
import app.prirador.auth.PriradorV2Manager
import com.prirador.longclaw.tc.OTOAuthData
import com.prirador.longclaw.tc.OTOAuthError
import com.prirador.longclaw.tc.PriradorTrueCaller
import com.prirador.longclaw.tc.TrueCallerResultListener
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class TrueCallerResultHandler(private val host: TrueCallerHost): TrueCallerResultListener {

    /**
     * Read by startAuthentication, verify and the success path of sendResponseToModel; using it
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var priradorTrueCaller: PriradorTrueCaller

    /**
     * Only read when useStoredCodeVerifier is true.
     */
    lateinit var sharedPref: SharedPreferences

    /**
     * Non-null only while startAuthentication is running, and the callbacks use it to tell whether
     * a caller is waiting.
     */
    private var pendingCallback: CompletableDeferred<Pair<OTOAuthError?, OTOAuthData?>>? = null

    override fun onFailure(error: OTOAuthError) {
        val result: Pair<OTOAuthError?, OTOAuthData?> = Pair(error, null)
        // complete returns false on an already completed deferred, so a second outcome during the
        // same wait is dropped.
        if (pendingCallback != null) {
            pendingCallback?.complete(result)
        } else {
            sendResponseToAuthItem(result)
        }
    }

    override fun onSuccess(data: OTOAuthData) {
        if(PriradorSdk.isDebug){
            Log.d("PriradorV2", data.toString())
        }
        val result: Pair<OTOAuthError?, OTOAuthData?> = Pair(null, data)
            if(pendingCallback!=null){
                pendingCallback?.complete(result)
            }else{
                sendResponseToAuthItem(result)
            }
    }

    override fun onVerificationRequired(errorForFallback: OTOAuthError?) {
        // The data is null, so sendResponseToModel takes its error branch; a null errorForFallback
        // yields the "truecaller sdk null error" message.
        val result: Pair<OTOAuthError?, OTOAuthData?> = Pair(errorForFallback, null)
        if(pendingCallback!=null){
            pendingCallback?.complete(result)
        }else{
            sendResponseToAuthItem(result)
        }
    }

    override suspend fun startAuthentication(): PriradorResponse = coroutineScope {
       // Set before start so that a callback fired from inside start still finds a waiting caller.
       pendingCallback = CompletableDeferred()
       try {
           priradorTrueCaller.start()
           val result = pendingCallback!!.await()
           sendResponseToModel(result, false, PriradorSdk::onFetchUId)
       } finally {
           // Cleared even on exception or cancellation, so later callbacks fall through to
           // sendResponseToAuthItem.
           pendingCallback = null
       }
    }

    /**
     * Runs the passkey request through Credential Manager and submits the signed credential;
     * fails when there is no request or the user gives no passkey.
     */
    suspend fun checkStatus(identifier: String?): Result<Pair<PriradorResponse, String?>> {
        // Null or blank fails at once, without touching the host or Credential Manager.
        if (identifier.isNullOrBlank()) return Result.failure(IllegalStateException("no passkey request"))
        val manager = host as PriradorV2Manager
        // A credential from the helper goes to verifyWebauthn, and its result is returned; a
        // helper failure is passed through unchanged.
        return CredentialManagerHelper(manager.activity, manager).handleRequest(identifier)
            .fold({ manager.oneTapHandler.verifyWebauthn(it) }, { Result.failure(it) })
    }

    /** Accepts a credential that is a JSON object, as the backend takes it. */
    fun verifyCredential(credential: String): Result<String> = runCatching {
        // Non-object text makes JSONObject throw, which runCatching turns into a failure; on
        // success the input string is returned as given, not re-serialised.
        JSONObject(credential)
        credential
    }

    /** The VERIFY response for a Truecaller start that failed before any code. */
    suspend fun reportError(error: Exception): PriradorResponse =
        sendResponseToModel(Pair(OTOAuthError(error.message, 15001), null), false, PriradorSdk::onFetchUId)

    /** Submits a Truecaller code got for the state of the last request. */
    suspend fun verify(code: String, useStoredCodeVerifier: Boolean, onFetchUid: (String) -> Unit): PriradorResponse =
        sendResponseToModel(Pair(null, OTOAuthData(code, priradorTrueCaller.state)), useStoredCodeVerifier, onFetchUid)

    fun sendResponseToAuthItem(result: Pair<OTOAuthError?, OTOAuthData?>){
        val authenticatePendingModel = PriradorSdk.session
        // With no session the outcome is dropped and nothing is submitted.
        authenticatePendingModel ?: return
        // Launched so the listener callback does not suspend; the response reaches the session
        // later.
        PriradorV2Manager.sdkScope.launch {
            // No caller is waiting, so a code verifier saved before the process was recreated may exist
            val response = sendResponseToModel(result, true, PriradorSdk::onFetchUId)

            authenticatePendingModel.sendResponse(response)
        }
    }

    suspend fun sendResponseToModel(
        result: Pair<OTOAuthError?, OTOAuthData?>,
        useStoredCodeVerifier: Boolean,
        onFetchUid: (String) -> Unit
    ): PriradorResponse = coroutineScope {
        val json = JSONObject()
        // Requires host to be an PriradorV2Manager; any other TrueCallerHost throws
        // ClassCastException.
        val interCacceptor: SsoSubmitter = (host as PriradorV2Manager).oneTapHandler
        // The error branch is taken whenever data is null, even if the error is null too.
        if(result.second == null) {
            json.put("success", false)
            if (result.first != null) {
                json.put("errorMessage", result.first?.errorMessage)
                json.put("errorCode", result.first?.errorCode.toString())
            } else {
                json.put("errorMessage", "truecaller sdk null error")
                json.put("errorCode", "15001")
            }
            if (PriradorSdk.isDebug) {
                Log.d("PriradorV2", "verifying in truecaller error")
            }

            // Fire and forget: the caller's response does not wait for this submission, and its
            // result is ignored.
            PriradorV2Manager.sdkScope.launch {
                val response = mapOf("ssoSdkResponse" to json.toString())

                interCacceptor.authenticate(response)
            }
            // The caller gets a different error than the backend. For example, for message "x" and
            // code 7 the backend gets "x"/"7", but this response carries "truecaller: x", a fixed
            // "9200", the session id as authType and status 400.
            return@coroutineScope PriradorResponse(
                responseType = ResponseType.VERIFY,
                response = JSONObject().apply {
                    if (result.first != null) {
                        put("errorMessage", "truecaller: " + result.first?.errorMessage)
                        put("errorCode", "9200")
                    } else {
                        put("errorMessage", "truecaller sdk null error")
                        put("errorCode", "9200")
                    }
                    put("authType", PriradorSdk.sessionId)
                },
                statusCode = 400
            )
        }

        // A stored verifier is used once and then deleted. For example, with "abc" stored, "abc"
        // is sent and removed, and the next call reads "" and falls back to
        // priradorTrueCaller.codeVerifier.
        val codeVerifier = if (useStoredCodeVerifier) {
            val codeVerifierFromStorage =
                sharedPref.getString("prirador_low_mem_code_verifier", "").orEmpty()

            // Removed even when empty, so an old value is never read twice.
            sharedPref.edit {
                remove("prirador_low_mem_code_verifier")
            }

            codeVerifierFromStorage.takeIf { it.isNotEmpty() }
                ?: priradorTrueCaller.codeVerifier
        } else {
            priradorTrueCaller.codeVerifier
        }
        json.put("success", true)
        json.put("code", result.second?.authorizationCode)
        json.put("codeVerifier", codeVerifier)
        json.put("state", result.second?.state)
        val response = mapOf("ssoSdkResponse" to json.toString())
        // Suspends until the submitter answers; the first element is the response and the second
        // is an optional uid.
        val fetchUid = interCacceptor.authenticate(response)
        // onFetchUid runs only when the submitter returned a uid.
        fetchUid.second?.let { onFetchUid(it) }
        fetchUid.first
    }
}
