// Stand-in for Play services' Preconditions.checkNotNull (renamed).
package checks

object Require {
    @JvmStatic
    fun <T> notNull(value: T?): T = value ?: throw NullPointerException("null reference")
}
