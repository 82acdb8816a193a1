// Stand-in for checks.BaseManager, a renamed precondition helper: a null reference throws
// NullPointerException.
package checks

object BaseManager {
    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException()
}
