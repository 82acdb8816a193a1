// Stand-in for collect.RegularImmutableList, Guava's array-backed ImmutableList (renamed): its empty instance.
package collect

object RegularImmutableList {
    @JvmField val EMPTY: ImmutableList<Any?> = ImmutableList(emptyList())
}
