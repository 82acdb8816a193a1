// Stand-in for Play services' Preconditions (renamed).
package gmsbase

object Checks {
    @JvmStatic
    fun <T> notNull(value: T?, message: String): T = value ?: throw NullPointerException(message)

    @JvmStatic
    fun notEmpty(value: String?): String = com.google.android.gms.common.internal.Preconditions.checkNotEmpty(value)
}
