// Stand-in for Jf.z_2, Kotlin's collections helper under its R8 name: P() is mapOf(pair).
package Jf

object z_2 {
    @JvmStatic
    fun <K, V> P(pair: Pair<K, V>): Map<K, V> = mapOf(pair)
}
