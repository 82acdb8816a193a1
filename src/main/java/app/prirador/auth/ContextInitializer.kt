package app.prirador.auth

import kotlinx.coroutines.CoroutineScope
import session.SessionLogger

/**
 * Collects device info for the session logger; any failure is ignored.
 */
class ContextInitializer(private val `this$0`: AuthV2Manager) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // Throwable is caught, so Errors as well as exceptions stay inside this call.
            SessionLogger.collectDeviceInfo(`this$0`.activity.applicationContext)
        } catch (e: Throwable) {
            // Errors are ignored
        }
    }
}
