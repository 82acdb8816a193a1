/*
 * Saves the current code verifier to shared preferences under a fixed key, then returns the pair
 * from getVerificationCode for the given code. apply() writes to disk asynchronously, while the
 * in-memory preferences hold the value at once.
 */
package app.prirador.auth

import kotlinx.coroutines.CoroutineScope

class StoreVerifierCoroutine(
    private val owner: PriradorV2Manager,
    private val verificationCode: String
) {
    suspend fun run(coroutineScope: CoroutineScope): Pair<Exception?, String?> {
        val responseCallback = owner.authRepository

        val editor = responseCallback.sharedPref.edit()
        editor.putString("prirador_low_mem_code_verifier", responseCallback.priradorTrueCaller.codeVerifier)
        editor.apply()

        return responseCallback.priradorTrueCaller.getVerificationCode(verificationCode)
    }
}
