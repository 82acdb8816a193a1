// Stand-in for Guava's ImmutableList (renamed): a list copied once and never changed.
package immutable

class FrozenList private constructor(private val items: List<Any?>) : AbstractList<Any?>() {
    override val size: Int get() = items.size

    override fun get(index: Int): Any? = items[index]

    companion object {
        @JvmStatic
        fun copyOf(items: Collection<*>): FrozenList = FrozenList(ArrayList(items))

        @JvmStatic
        fun copyOf(source: ItemSource): FrozenList = FrozenList(ArrayList(source.items))
    }
}
