// Stand-in for app.taskpolicy.TaskPolicy, a renamed SQLite open-helper callback (its schema version).
package app.taskpolicy

open class TaskPolicy(@JvmField val version: Int)
