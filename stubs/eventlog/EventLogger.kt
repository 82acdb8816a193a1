// Stand-in for eventlog.EventLogger, CleverTap's renamed network-event logger: what it was built with.
package eventlog

class EventLogger(@JvmField val source: Any?, @JvmField val logger: Any?, @JvmField val accountId: String)
