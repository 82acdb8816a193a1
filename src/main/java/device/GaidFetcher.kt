package device

import credentials.CredentialProviderFactory

import android.content.Context

suspend fun fetchGaid(context: Context): Map<String, Any?>? {
    // Any thrown error becomes a single gaidError entry and does not propagate.
    return runCatching {
        val gaid = CredentialProviderFactory(7, context).fetchGaid()
        gaid
    }.getOrElse {
        mapOf("gaidError" to "failed to fetch gaid")
    }
}
