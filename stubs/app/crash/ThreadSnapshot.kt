// Stand-in for app.crash.ThreadSnapshot, the renamed Datadog RUM event's thread entry.
package app.crash

data class ThreadSnapshot(val name: String, val stack: String, val state: String?, val crashed: Boolean)
