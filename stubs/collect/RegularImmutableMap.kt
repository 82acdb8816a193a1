// Stand-in for collect.RegularImmutableMap, Guava's ImmutableMap (renamed): create() reads n key-value pairs laid out in turn.
package collect

object RegularImmutableMap {
    @JvmStatic
    fun create(size: Int, keysAndValues: Array<Any?>, builder: Any?): Map<Any?, Any?> {
        val map = LinkedHashMap<Any?, Any?>()
        for (i in 0 until size) map[keysAndValues[2 * i]] = keysAndValues[2 * i + 1]
        return java.util.Collections.unmodifiableMap(map)
    }
}
