package app.push

import app.analytics.ReadyState

/**
 * A WebEngage push event for Dart. Kind 2, a click, is kept as the pending value that Dart's
 * "ready" call on the WebEngage channel hands over.
 */
class PushEventTask(private val kind: Int, private val action: String?, private val actionId: String?) : Runnable {
    override fun run() {
        when (kind) {
            2 -> ReadyState.pending = mapOf("action" to action, "actionId" to actionId)
        }
    }
}
