package app.prirador.auth

import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/**
 * Opens an intent URI that is not https (a messenger or another app) from the manager's
 * activity; a URI no app handles gets the launch-failure response.
 */
class FrameworkCredentialProvider(private val uri: Uri, private val manager: PriradorV2Manager, private val intent: String) {
    suspend fun run(scope: CoroutineScope) {
        try {
            manager.activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            manager.sendResponse(PriradorV2Manager.buildLaunchFailureResponse(manager, e.message ?: intent))
        }
    }
}
