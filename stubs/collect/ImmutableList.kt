// Stand-in for collect.ImmutableList, Guava's ImmutableList under a renamed name: a read-only copy.
package collect

open class ImmutableList<E>(private val items: List<E>) : List<E> by items {
    override fun toString(): String = items.toString()

    companion object {
        @JvmStatic fun <E> copyOf(items: Iterable<E>): ImmutableList<E> = ImmutableList(items.toList())
    }
}
