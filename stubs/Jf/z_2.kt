// Stand-in for Jf.z_2, Kotlin's map builders under their R8 name: P is mapOf(pair), Q is mapOf(pairs).
package Jf

object z_2 {
    @JvmStatic
    fun <K, V> P(pair: Pair<K, V>): Map<K, V> = mapOf(pair)

    @JvmStatic
    fun <K, V> Q(vararg pairs: Pair<K, V>): Map<K, V> = mapOf(*pairs)
}
