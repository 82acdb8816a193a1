// Stand-in for Firebase Auth's list copy helper (renamed): a copy of a list.
package lists

object ListCopies {
    @JvmStatic
    fun copyOf(list: List<*>): List<*> = ArrayList(list)
}
