// Stand-in for telemetry.WriteContext, the renamed Datadog write context: the feature written for, and the
// telemetry properties of a write (the item size and an optional extra entry).
package telemetry

class WriteContext(val featureName: String, val extra: Any?) {
    fun buildProperties(size: Int, entry: Pair<String, Any?>? = null): Map<String, Any?> {
        val properties = LinkedHashMap<String, Any?>()
        properties["feature"] = featureName
        properties["telemetry.data.size"] = size
        if (entry != null) {
            properties[entry.first] = entry.second
        }
        return properties
    }
}
