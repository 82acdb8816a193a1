// Stand-in for database.DatabaseManager, CleverTap's database manager (renamed): one event store, opened on first use.
package database

import android.content.Context
import app.events2.EventStore
import storage.CampaignCache

class DatabaseManager {
    private var eventStore: EventStore? = null

    @Synchronized
    fun eventStoreFor(context: Context): EventStore = eventStore ?: EventStore { CampaignCache() }.also { eventStore = it }
}
