// Stand-in for app.events.EventTable, the renamed Datadog feature interface: started with the SDK core,
// stopped with the context.
package app.events

import android.content.Context
import app.database.EventDatabaseHelper

interface EventTable {
    fun onInitialize(sdkCore: EventDatabaseHelper, context: Context)

    fun onStop(context: Context)
}
