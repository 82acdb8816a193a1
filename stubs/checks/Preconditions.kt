// Stand-in for checks.Preconditions, the renamed Play services Preconditions.
package checks

object Preconditions {
    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException("null reference")
}
