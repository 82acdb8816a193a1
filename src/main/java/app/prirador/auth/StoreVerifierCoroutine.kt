package app.prirador.auth

import app.data.ResponseCallback
import kotlinx.coroutines.CoroutineScope

class StoreVerifierCoroutine(
    private val owner: PriradorV2Manager,
    private val verificationCode: String
) {
    suspend fun run(coroutineScope: CoroutineScope): Any? {
        val responseCallback: ResponseCallback = owner.responseCallback

        // The code verifier is saved before the code is requested. `apply()` writes to disk
        // asynchronously, but the preferences show the value at once.
        val editor = responseCallback.sharedPref.edit()
        editor.putString("prirador_low_mem_code_verifier", responseCallback.priradorTrueCaller.codeVerifier)
        editor.apply()

        return responseCallback.priradorTrueCaller.getVerificationCode(verificationCode)
    }
}
