/*
 * Coroutine body that asks the captured AuthV2Manager to run its SDK initialization.
 */
package app.prirador.auth

import kotlinx.coroutines.CoroutineScope

class AppContextInitializer(private val `this$0`: AuthV2Manager) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val manager = `this$0`
        manager.initializeSdk()
    }
}
