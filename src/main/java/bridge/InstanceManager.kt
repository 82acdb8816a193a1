package bridge

import java.util.IdentityHashMap

/** The native instances the Dart side knows, each under its identifier. */
class InstanceManager {
    private val ids = IdentityHashMap<Any, Long>()

    @Synchronized fun addInstance(instance: Any, id: Long) {
        ids[instance] = id
    }

    @Synchronized fun removeInstance(instance: Any) = ids.remove(instance)

    @Synchronized fun containsInstance(instance: Any): Boolean = ids.containsKey(instance)
}
