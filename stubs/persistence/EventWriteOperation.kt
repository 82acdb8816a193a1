// Stand-in for persistence.EventWriteOperation, a renamed Datadog write of one event: the writer, the
// event source and type, the SDK core whose logger it reports to, and the callbacks of its outcome.
package persistence

import storage.EventBatchWriter

class EventWriteOperation(
    val dataWriter: DataWriter,
    val sdkCore: SdkCore,
    val eventSource: () -> Any,
    val eventType: Any?,
    val callbackTarget: Any?,
    val onSuccess: (Any) -> Unit,
    val onError: (Any) -> Unit,
) {
    interface DataWriter {
        fun write(writer: EventBatchWriter, event: Any, eventType: Any?): Boolean
    }

    fun interface SdkCore {
        fun logger(): Any
    }

    var failure: Exception? = null
        private set

    fun notifyFailure(exception: Exception?) {
        failure = exception
        callbackTarget?.let(onError)
    }
}
