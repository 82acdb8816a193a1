// Stand-in for app.profile.IdValidator, CleverTap's renamed device-id check: an id is two underscores followed by
// letters, digits or underscores, at most 64 characters in all.
package app.profile

object IdValidator {
    private val pattern = Regex("__[A-Za-z0-9_]{1,62}")

    @JvmStatic
    fun isValid(id: String): Boolean = pattern.matches(id)
}
