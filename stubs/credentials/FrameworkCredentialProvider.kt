// Stand-in for credentials.FrameworkCredentialProvider, androidx.credentials' provider over the platform's
// Credential Manager (API 34+): that platform service is a device service with no providers here, so this
// provider is never available and the factory falls back to the provider the manifest declares.
package credentials

import android.content.Context
import android.os.CancellationSignal
import java.util.concurrent.Executor

class FrameworkCredentialProvider(private val context: Context) : CredentialProvider {
    override fun isAvailableOnDevice(): Boolean = false

    override fun onGetCredential(context: Context, request: Any, cancellationSignal: CancellationSignal?, executor: Executor, callback: R0.n_2) =
        throw UnsupportedOperationException("no platform credential service here")

    override fun onClearCredential(request: Any, cancellationSignal: CancellationSignal?, executor: Executor, callback: R0.n_2) =
        throw UnsupportedOperationException("no platform credential service here")
}
