// Stand-in for app.checks.Checks, the renamed precondition helper: throws IllegalArgumentException with the
// template filled in when the condition fails.
package app.checks

object Checks {
    @JvmStatic
    fun checkArgument(template: String, condition: Boolean, value: Long) {
        if (!condition) {
            throw IllegalArgumentException(String.format(template, value))
        }
    }
}
