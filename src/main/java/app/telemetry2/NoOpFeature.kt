/*
 * Single shared EventTable whose initialize and stop callbacks both return immediately without
 * touching the database helper or context.
 */
package app.telemetry2

import android.content.Context
import app.database.EventDatabaseHelper
import app.events.EventTable

object NoOpFeature : EventTable {
  override fun onInitialize(sdkCore: EventDatabaseHelper, context: Context) {}

  override fun onStop(context: Context) {}
}
