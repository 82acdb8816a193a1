// Stand-in for an R8-merged measurement event listener (renamed), built as (handler, kind): tells the handler's callback of each event.
package measurement

import analytics.EventCallback
import app.tagged.TaggedHandler

class MeasurementListener(private val handler: TaggedHandler, private val kind: Int) {
    fun onEvent(origin: String, name: String, params: android.os.Bundle?, timestamp: Long) {
        (handler.second as EventCallback).onEvent(name, params)
    }
}
