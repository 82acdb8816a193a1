// Stand-in for text.CollectionSearch, renamed string helpers: join the parts' strings, concatenate two.
package text

object CollectionSearch {
    @JvmStatic
    fun join(vararg parts: Any?): String = parts.joinToString("")

    @JvmStatic
    fun concat(first: String, second: String): String = first + second
}
