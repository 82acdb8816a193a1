/*
 * Wraps Kotlin's isBlank, so whitespace-only strings count as blank.
 */
package text

object StringUtils {
    fun isBlank(value: String): Boolean = value.isBlank()
}
