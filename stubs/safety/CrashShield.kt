// Stand-in for safety.CrashShield, the Facebook SDK's crash shield (renamed): a class, or an object, that threw is
// disabled from then on (its work skipped); an object's throwable is logged.
package safety

import android.util.Log
import java.util.Collections
import java.util.WeakHashMap

object CrashShield {
    private val disabled = java.util.Collections.synchronizedSet(HashSet<Class<*>>())
    private val crashing = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<Any, Boolean>()))

    @JvmStatic fun isDisabled(owner: Class<*>): Boolean = owner in disabled

    @JvmStatic fun handleThrowable(owner: Class<*>, t: Throwable) {
        disabled.add(owner)
    }

    @JvmStatic
    fun isCrashing(o: Any): Boolean = o in crashing

    @JvmStatic
    fun handleThrowable(o: Any, t: Throwable) {
        crashing.add(o)
        Log.w("CrashShield", "Disabled after a throwable in ${o.javaClass.name}", t)
    }
}
