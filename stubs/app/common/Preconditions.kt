// Stand-in for Play services' Preconditions (renamed into app.common).
package app.common

object Preconditions {
    @JvmStatic
    fun checkNotEmpty(value: String?): String {
        if (value.isNullOrEmpty()) throw IllegalArgumentException("Given String is empty or null")
        return value
    }
}
