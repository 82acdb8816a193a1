// Stand-in for intents.IntentHandler, a plugin's new-intent listener (renamed).
package intents

import android.content.Intent

fun interface IntentHandler {
    fun handleIntent(intent: Intent)
}
