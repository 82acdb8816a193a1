// Stand-in for n9.u_2, Play services' (R8-named) Preconditions: argument, not-empty and not-null checks.
package n9

object u_2 {
    @JvmStatic
    fun a(message: String, condition: Boolean) = require(condition) { message }

    @JvmStatic
    fun e(value: String?): String = com.google.android.gms.common.internal.Preconditions.checkNotEmpty(value)

    @JvmStatic
    fun <T> h(value: T?): T = com.google.android.gms.common.internal.Preconditions.checkNotNull(value)
}
