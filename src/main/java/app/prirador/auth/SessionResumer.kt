/*
 * Feeds the event logger's resume events to ResumeCollector; typed Nothing, it never returns
 * normally.
 */
package app.prirador.auth

import kotlinx.coroutines.CoroutineScope

class SessionResumer(private val `this$0`: AuthV2Manager) {
    suspend operator fun invoke(scope: CoroutineScope): Nothing {
        `this$0`.getEventLogger().resumeEvents.collect(ResumeCollector)
    }
}
