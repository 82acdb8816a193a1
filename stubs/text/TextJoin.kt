// Stand-in for a string helper (renamed): the parts joined.
package text

object TextJoin {
    @JvmStatic
    fun join(vararg parts: String): String = parts.joinToString("")
}
