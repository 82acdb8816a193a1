/*
 * Builds one event from the captured scope values when called with a Datadog context, then passes
 * it, wrapped in a WriteTask, to the supplied write callback.
 */
package app.internal

import com.datadog.android.api.context.DatadogContext

import util.ListFactory

/**
 * Creates an event from the captured values and hands it to the write scope.
 */
class ScopeWriter(
    val core: SdkCore,
    val scopeType: Int,
    val scopeIdentifier: String,
    val initialProperties: LinkedHashMap<String, Any?>,
    val startTimestamp: Long?,
    val source: String,
) : (DatadogContext, (Any) -> Unit) -> Unit {

    override fun invoke(
        datadogContext: DatadogContext,
        writeScope: (Any) -> Unit,
    ) {
        val eventFactory = core.eventFactory
        // Read at call time, so it names the thread invoking the writer.
        val threadName = Thread.currentThread().name
        // startTimestamp must be set before invoke, because a null value throws
        // NullPointerException here.
        val event = ListFactory.createEvent(
            eventFactory,
            scopeType,
            scopeIdentifier,
            null,
            initialProperties,
            emptyList(),
            startTimestamp!!,
            threadName,
            datadogContext,
            true,
            source,
            false,
            true,
        )
        writeScope(WriteTask(0, core, event))
    }
}
