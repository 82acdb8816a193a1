/*
 * Coroutine body saving a SIM binding for the captured context and slot; a null in either throws
 * NullPointerException.
 */
package app.prirador.auth

import android.content.Context
import app.sim.SimBindingManager
import kotlinx.coroutines.CoroutineScope

class SlotDeviceLoader(private val `$context`: Context?,
                       private val `$slotId`: Int?) {
    suspend operator fun invoke(scope: CoroutineScope) {
        SimBindingManager.saveBinding(`$context`!!, `$slotId`!!)
    }
}
