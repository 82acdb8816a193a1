package biometric

import android.content.Context
import android.hardware.biometrics.BiometricManager
import credentials.CredentialProviderFactory

/**
 * Which authenticators (device credential, weak or strong biometrics) the device can use.
 */
class BiometricAuthenticator(private val contextProvider: () -> Context) {
    /** Over the context the merged factory holds (DeviceInfo builds it with kind 5). */
    constructor(factory: CredentialProviderFactory) : this({ factory.context!! })

    fun canAuthenticate(authenticators: Int): Int = runCatching {
        contextProvider().getSystemService(BiometricManager::class.java)!!.canAuthenticate(authenticators)
    }.getOrDefault(BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE)

    /** Throws unless the authenticators can be used. */
    fun checkAuthenticators(authenticators: Int) {
        val result = canAuthenticate(authenticators)
        check(result == BiometricManager.BIOMETRIC_SUCCESS) { "authenticators $authenticators unavailable: $result" }
    }
}
