// Stand-in for collections.MapUtils, a renamed map helper: copyOf gives an unmodifiable copy.
package collections

object MapUtils {
    @JvmStatic
    fun copyOf(map: Map<*, *>): Map<Any?, Any?> = java.util.Collections.unmodifiableMap(LinkedHashMap<Any?, Any?>(map))
}
