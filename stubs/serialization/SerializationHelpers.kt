// Stand-in for the serializer of log events (renamed): the event's bytes, or null when it has none.
package serialization

import com.google.android.gms.internal.firebase_auth_api.l4_2
import logging.SdkLogger
import logs.LogEvent

object SerializationHelpers {
    @JvmStatic
    fun serializeToBytes(serializer: l4_2, event: LogEvent, logger: SdkLogger): ByteArray? =
        event.payload.takeIf { it.isNotEmpty() }
}
