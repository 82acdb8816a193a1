// Stand-in for writer.EventsWriter, the renamed Datadog event serializer and file writer.
package writer

import java.io.File
import storage.RawEvent
import telemetry.WriteContext

interface EventsWriter {
    fun serialize(event: RawEvent, context: WriteContext): ByteArray?

    fun writeBytes(file: File, bytes: ByteArray, append: Boolean, context: WriteContext): Boolean
}
