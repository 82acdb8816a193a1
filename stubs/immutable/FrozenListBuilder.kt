// Stand-in for Guava's ImmutableList.Builder (renamed): collects items, then a FrozenList of them.
package immutable

class FrozenListBuilder {
    private val items = ArrayList<Any?>()

    fun add(item: Any?): FrozenListBuilder {
        items.add(item)
        return this
    }

    fun build(): FrozenList = FrozenList.copyOf(items)
}
