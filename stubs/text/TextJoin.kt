// Stand-in for a string helper (renamed): the parts joined (onto a builder, when one is given).
package text

object TextJoin {
    @JvmStatic
    fun join(vararg parts: String): String = parts.joinToString("")

    @JvmStatic
    fun join(builder: StringBuilder, first: String, second: String): String = builder.append(first).append(second).toString()
}
