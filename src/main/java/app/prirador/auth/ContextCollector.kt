/*
 * Coroutine body releasing the SimBindingManager client for the captured context; a null context
 * throws NullPointerException.
 */
package app.prirador.auth

import android.content.Context
import app.sim.SimBindingManager
import kotlinx.coroutines.CoroutineScope

class ContextCollector(private val `$context`: Context?) {
    suspend operator fun invoke(scope: CoroutineScope) {
        SimBindingManager.releaseClient(`$context`!!)
    }
}
