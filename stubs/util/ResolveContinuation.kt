// Stand-in for Kotlin's listOf under its renamed name.
package util

object ResolveContinuation {
    @JvmStatic
    fun listOf(vararg items: Any?): List<Any?> = items.toList()
}
