/*
 * Feeds the event logger's start events to an EventCollector for the manager; typed Nothing, it
 * never returns normally.
 */
package app.prirador.auth

import collectors.EventCollector
import kotlinx.coroutines.CoroutineScope

class SessionStarter(private val `this$0`: AuthV2Manager) {
    suspend operator fun invoke(scope: CoroutineScope): Nothing {
        val manager = `this$0`
        manager.getEventLogger().startEvents.collect(EventCollector(manager, 1))
    }
}
