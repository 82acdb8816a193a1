// Stand-in for gms.Checks, the renamed Play services Preconditions: an empty string throws
// IllegalArgumentException, a null reference NullPointerException.
package gms

object Checks {
    @JvmStatic
    fun checkNotEmpty(value: String?): String {
        if (value.isNullOrEmpty()) throw IllegalArgumentException("Given String is empty or null")
        return value
    }

    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException("null reference")
}
