// Stands in for the device's passkey provider (a credential manager provider such as a password manager; a
// sign-in service that can't be had here). Registered in the manifest under androidx.credentials'
// CREDENTIAL_PROVIDER_KEY, so androidx's CredentialManager uses it when the device has no framework
// Credential Manager service. It holds one EC key pair per credential id ([register]); a passkey get request
// whose allowCredentials names a held id is answered with {"id", "signature"}: the base64 SHA256withECDSA
// signature of the request's challenge. Anything else answers NoCredentialException.
package passkey

import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import org.json.JSONObject

class PasskeyProvider(private val context: Context) : CredentialProvider {
    override fun isAvailableOnDevice() = true

    override fun onGetCredential(
        context: Context, request: GetCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        executor.execute {
            val answer = request.credentialOptions.filterIsInstance<GetPublicKeyCredentialOption>().firstNotNullOfOrNull { option ->
                val json = JSONObject(option.requestJson)
                val allowed = json.optJSONArray("allowCredentials")
                (0 until (allowed?.length() ?: 0)).map { allowed!!.getJSONObject(it).optString("id") }
                    .firstOrNull { keys.containsKey(it) }
                    ?.let { id -> sign(id, json.optString("challenge")) }
            }
            if (answer != null) callback.onResult(GetCredentialResponse(PublicKeyCredential(answer)))
            else callback.onError(NoCredentialException("no passkey for this request"))
        }
    }

    override fun onCreateCredential(
        context: Context, request: CreateCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) {
        executor.execute { callback.onError(CreateCredentialUnsupportedException("passkeys are registered with register()")) }
    }

    override fun onClearCredential(
        request: ClearCredentialStateRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) {
        executor.execute { callback.onResult(null) }
    }

    companion object {
        private val keys = ConcurrentHashMap<String, KeyPair>()

        /** Makes a passkey for the credential id and gives its public key (base64 X.509). */
        fun register(id: String): String {
            val pair = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
            keys[id] = pair
            return Base64.getEncoder().encodeToString(pair.public.encoded)
        }

        private fun sign(id: String, challenge: String): String {
            val signature = Signature.getInstance("SHA256withECDSA").run {
                initSign(keys.getValue(id).private)
                update(challenge.toByteArray())
                sign()
            }
            return JSONObject().put("id", id).put("signature", Base64.getEncoder().encodeToString(signature)).toString()
        }
    }
}
