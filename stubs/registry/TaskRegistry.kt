// Stand-in for a registry of pending task completion sources (renamed), under its lock.
package registry

class TaskRegistry {
    @JvmField
    val lock = Any()
    @JvmField
    val pendingSources: MutableCollection<Any?> = HashSet()
}
