// Stand-in for text.HeaderParser, Guava's Joiner (renamed; kind tells which merged use): joins with its separator.
package text

class HeaderParser(@JvmField val separator: String, @JvmField val kind: Int) {
    fun join(parts: List<String>): String = parts.joinToString(separator)
}
