// Stand-in for credentials.CredentialProvider, the renamed androidx.credentials provider interface.
package credentials

import android.content.Context
import android.os.CancellationSignal
import java.util.concurrent.Executor

/**
 * Lacks onCreateCredential, which androidx.credentials' CredentialProvider declares.
 */
interface CredentialProvider {
    fun isAvailableOnDevice(): Boolean

    fun onGetCredential(context: Context, request: Any, cancellationSignal: CancellationSignal?, executor: Executor, callback: R0.n_2)

    fun onClearCredential(request: Any, cancellationSignal: CancellationSignal?, executor: Executor, callback: R0.n_2)
}
