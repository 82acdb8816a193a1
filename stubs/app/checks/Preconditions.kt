// Stand-in for app.checks.Preconditions, a renamed state check: throws IllegalStateException with the message when false.
package app.checks

object Preconditions {
    @JvmStatic
    fun check(message: String, condition: Boolean) {
        if (!condition) throw IllegalStateException(message)
    }
}
