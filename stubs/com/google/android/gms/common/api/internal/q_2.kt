// Stand-in for an R8-merged Play services class (one kind per library lambda), built as q_2(b, kind).
// Kind 11 is a data store's corruption handler: it holds the fallback (b) that builds the replacement value.
// Kind 12 is the Prirador SDK's device-event use case: b is the event repository that queues and sends it.
package com.google.android.gms.common.api.internal

import app.event.DeviceEvent
import repository.EventRepository

class q_2(@JvmField val b: Any?, @JvmField val kind: Int) {
    suspend fun C(event: DeviceEvent): Result<Any?> = (b as EventRepository).sendDeviceEvent(event)
}
