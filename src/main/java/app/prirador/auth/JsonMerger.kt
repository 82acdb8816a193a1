package app.prirador.auth

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/** Opens an https intent URL (a Custom Tab where the browser offers one) from the manager's activity. */
class JsonMerger(private val manager: PriradorV2Manager, private val uri: Uri) {
    suspend fun run(scope: CoroutineScope) = FrameworkCredentialProvider(uri, manager, uri.toString()).run(scope)
}
