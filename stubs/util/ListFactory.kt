// Stand-in for Datadog's RUM event factory (renamed): an event as the map of the values it is made from.
package util

import com.datadog.android.api.context.DatadogContext

object ListFactory {
    @JvmStatic
    fun createEvent(
        eventFactory: Any?,
        scopeType: Int,
        scopeIdentifier: String,
        parent: Any?,
        properties: Map<String, Any?>,
        children: List<Any?>,
        timestamp: Long,
        threadName: String,
        context: DatadogContext,
        active: Boolean,
        source: String,
        synthetic: Boolean,
        sampled: Boolean,
    ): Map<String, Any?> = linkedMapOf(
        "type" to scopeType,
        "id" to scopeIdentifier,
        "parent" to parent,
        "properties" to properties,
        "children" to children,
        "timestamp" to timestamp,
        "thread" to threadName,
        "service" to context.service,
        "active" to active,
        "source" to source,
    )
}
