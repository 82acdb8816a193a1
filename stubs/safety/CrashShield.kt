// Stand-in for safety.CrashShield, the Facebook SDK's crash shield (renamed): a class that threw is disabled from then on.
package safety

object CrashShield {
    private val disabled = java.util.Collections.synchronizedSet(HashSet<Class<*>>())

    @JvmStatic fun isDisabled(owner: Class<*>): Boolean = owner in disabled

    @JvmStatic fun handleThrowable(owner: Class<*>, t: Throwable) {
        disabled.add(owner)
    }
}
