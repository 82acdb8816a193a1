// Stand-in for eventstore.EventStore, an analytics SDK's local event store (renamed): keeps each stored batch with
// its table kind.
package eventstore

import android.content.Context
import org.json.JSONArray

class EventStore {
    @JvmField
    val batches = ArrayList<Pair<Int, JSONArray?>>()

    fun storeEvents(context: Context, table: Int, events: JSONArray?, extra: Any?, flush: Boolean) {
        synchronized(batches) { batches.add(table to events) }
    }
}
