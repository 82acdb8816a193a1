// Stand-in for the webview_flutter plugin's instance manager (renamed): the native instances Dart knows.
package webview

import java.util.Collections
import java.util.IdentityHashMap

class InstanceManager {
    private val instances = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())

    fun addInstance(instance: Any) {
        synchronized(instances) { instances.add(instance) }
    }

    fun containsInstance(instance: Any): Boolean = synchronized(instances) { instances.contains(instance) }
}
