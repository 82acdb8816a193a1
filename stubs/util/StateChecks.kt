// Stand-in for util.StateChecks, CameraX's Preconditions (renamed): a false state throws IllegalStateException.
package util

object StateChecks {
    @JvmStatic
    fun check(message: String, state: Boolean) {
        if (!state) throw IllegalStateException(message)
    }
}
