package device

import credentials.CredentialProviderFactory

import android.content.Context
import kotlin.coroutines.cancellation.CancellationException

suspend fun fetchGaid(context: Context): Map<String, Any?>? {
    // Any thrown error other than cancellation becomes a single gaidError entry and does not propagate.
    return runCatching {
        CredentialProviderFactory(7, context).fetchGaid()
    }.getOrElse {
        if (it is CancellationException) throw it
        mapOf("gaidError" to "failed to fetch gaid")
    }
}
