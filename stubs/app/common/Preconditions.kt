// Stand-in for Play services' Preconditions (renamed into app.common), called from Java: gms.Checks' check.
package app.common

object Preconditions {
    @JvmStatic
    fun checkNotEmpty(value: String?): String = gms.Checks.checkNotEmpty(value)
}
