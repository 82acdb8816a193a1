package share

import java.util.UUID

/** One share call, named by its id. */
class CallHandle(private val callId: UUID = UUID.randomUUID()) {
    fun getCallId(): UUID = callId
}
