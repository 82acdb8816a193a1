// Stand-in for CleverTap's event-store provider (renamed): opens the account's event store once and hands it out.
package app.continuation

import android.content.Context
import app.events2.EventStore

class TransactionStatusContinuation(private val opener: (Context) -> EventStore) {
    private var store: EventStore? = null

    @Synchronized
    fun openEventStore(context: Context): EventStore = store ?: opener(context).also { store = it }
}
