// Stand-in for androidx.collection's SimpleArrayMap (renamed): a small map.
package arraymap

class SmallArrayMap<K, V>(capacity: Int) {
    private val map = LinkedHashMap<K, V>(maxOf(capacity, 1))

    fun get(key: K): V? = map[key]

    fun put(key: K, value: V): V? = map.put(key, value)
}
