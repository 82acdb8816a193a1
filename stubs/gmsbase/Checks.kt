// Stand-in for Play services' Preconditions (renamed).
package gmsbase

object Checks {
    @JvmStatic
    fun <T> notNull(value: T?, message: String): T = value ?: throw NullPointerException(message)

    @JvmStatic
    fun notEmpty(value: String?): String {
        require(!value.isNullOrEmpty()) { "Given String is empty or null" }
        return value!!
    }
}
