package app.prirador.auth

import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/** Opens an https intent URL (a Custom Tab where the browser offers one) from the manager's activity. */
class JsonMerger(private val manager: PriradorV2Manager, private val uri: Uri) {
    suspend fun run(scope: CoroutineScope) {
        try {
            manager.activity.startActivity(
                Intent(Intent.ACTION_VIEW, uri)
            )
        } catch (e: Exception) {
            manager.sendResponse(PriradorV2Manager.buildLaunchFailureResponse(manager, e.message ?: uri.toString()))
        }
    }
}
