// Stand-in for safety.CrashShield, Meta's SDK crash shield (renamed): an object or class that threw is marked crashing
// (and its work skipped from then on); the throwable is logged.
package safety

import android.util.Log
import java.util.Collections
import java.util.WeakHashMap

object CrashShield {
    private val crashing = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmStatic
    fun isCrashing(o: Any): Boolean = synchronized(crashing) { o in crashing }

    @JvmStatic
    fun isDisabled(owner: Class<*>): Boolean = isCrashing(owner)

    @JvmStatic
    fun handleThrowable(o: Any, t: Throwable) {
        synchronized(crashing) { crashing.add(o) }
        Log.w("CrashShield", "Disabled after a throwable in ${o.javaClass.name}", t)
    }
}
