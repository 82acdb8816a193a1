// Stand-in for the Credential Manager's Play services provider (androidx.credentials.playservices; a
// sign-in service that can't be had here). No real accounts: the device has one stand-in Google account,
// and a get-credential request answers its Google ID token credential, the ID token built from the
// request (audience = server client id, nonce, hosted domain). Clearing the credential state forgets
// that the account was picked (signedIn). Its R8 lambdas hand a callback the error captured in a ref.
package androidx.credentials.playservices

import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import android.util.Base64
import credentials.CredentialCallback
import credentials.CredentialProvider
import credentials.CustomCredential
import credentials.GetCredentialResponse
import org.json.JSONObject
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref

class CredentialProviderPlayServicesImpl(private val context: Context) : CredentialProvider {
    override fun isAvailableOnDevice() = true

    override fun onGetCredential(context: Context, request: Any, cancellationSignal: CancellationSignal?, executor: Executor, callback: R0.n_2) {
        executor.execute {
            try {
                val option = (request as R0.w_2).credentialOptions.first()
                val (audience, nonce, hostedDomain) = when (option) {
                    is X9.a_2 -> Triple(option.serverClientId, option.nonce, null)
                    is X9.b_2 -> Triple(option.serverClientId, option.nonce, option.hostedDomain)
                    else -> throw IllegalArgumentException("unsupported credential option $option")
                }
                val claims = JSONObject().put("iss", "https://accounts.google.com").put("aud", audience).put("sub", ACCOUNT_ID)
                    .put("email", ACCOUNT_EMAIL).put("name", DISPLAY_NAME)
                nonce?.let { claims.put("nonce", it) }
                hostedDomain?.let { claims.put("hd", it) }
                val idToken = listOf(JSONObject().put("alg", "none").toString(), claims.toString())
                    .joinToString(".") { Base64.encodeToString(it.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) } + "."
                val data = Bundle().apply {
                    putString("$GOOGLE_ID.BUNDLE_KEY_ID", ACCOUNT_EMAIL)
                    putString("$GOOGLE_ID.BUNDLE_KEY_ID_TOKEN", idToken)
                    putString("$GOOGLE_ID.BUNDLE_KEY_DISPLAY_NAME", DISPLAY_NAME)
                    putString("$GOOGLE_ID.BUNDLE_KEY_GIVEN_NAME", DISPLAY_NAME.substringBefore(' '))
                    putString("$GOOGLE_ID.BUNDLE_KEY_FAMILY_NAME", DISPLAY_NAME.substringAfter(' '))
                }
                signedIn = true
                callback.onResult(GetCredentialResponse(CustomCredential("$GOOGLE_ID.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL", data)))
            } catch (e: Exception) {
                callback.c(e)
            }
        }
    }

    override fun onClearCredential(request: Any, cancellationSignal: CancellationSignal?, executor: Executor, callback: R0.n_2) {
        executor.execute {
            signedIn = false
            callback.onResult(null)
        }
    }

    companion object {
        private const val GOOGLE_ID = "com.google.android.libraries.identity.googleid"
        const val ACCOUNT_EMAIL = "stand-in.user@example.com"
        const val ACCOUNT_ID = "100000000000000000001"
        const val DISPLAY_NAME = "Stand-in User"

        @Volatile @JvmStatic var signedIn = false

        @JvmStatic
        fun `$r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o`(callback: CredentialCallback, ref: Ref.ObjectRef<Any>) = callback.onError(ref.element)

        @JvmStatic
        fun `$r8$lambda$_y5WH3MEXM44F4UiflADvlnUoCA`(executor: Executor, callback: CredentialCallback, ref: Ref.ObjectRef<Any>) =
            executor.execute { callback.onError(ref.element) }
    }
}
