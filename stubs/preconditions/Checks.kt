// Stand-in for androidx.core's Preconditions.checkState (renamed; message first).
package preconditions

object Checks {
    @JvmStatic
    fun checkState(message: String, condition: Boolean) {
        if (!condition) throw IllegalStateException(message)
    }
}
