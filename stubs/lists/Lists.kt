// Stand-in for lists.Lists, Kotlin's listOf as R8 names it.
package lists

object Lists {
    @JvmStatic fun listOf(vararg items: Any?): List<Any?> = items.toList()
}
