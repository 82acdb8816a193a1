// Stand-in for Play services' Preconditions (renamed into app.common), called from Java: the served Preconditions' check.
package app.common

object Preconditions {
    @JvmStatic
    fun checkNotEmpty(value: String?): String = com.google.android.gms.common.internal.Preconditions.checkNotEmpty(value)
}
