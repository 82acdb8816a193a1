// Stand-in for androidx.collection's SimpleArrayMap (renamed): the served class itself.
package arraymap

typealias SmallArrayMap<K, V> = androidx.collection.SimpleArrayMap<K, V>
