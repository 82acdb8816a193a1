// Stand-in for checks.Checks, CameraX's Preconditions (renamed): a failed state check throws with its message.
package checks

object Checks {
    @JvmStatic
    fun checkState(message: String, condition: Boolean) {
        if (!condition) throw IllegalStateException(message)
    }

    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException()
}
