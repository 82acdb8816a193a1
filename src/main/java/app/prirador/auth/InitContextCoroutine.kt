/*
 * Starts the owner's auto-read with its activity's application context; the scope argument is
 * unused.
 */
package app.prirador.auth

import kotlinx.coroutines.CoroutineScope

class InitContextCoroutine(
    private val owner: PriradorV2Manager
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        val ctx = owner.activity.applicationContext
        owner.startAutoRead(ctx)
    }
}
