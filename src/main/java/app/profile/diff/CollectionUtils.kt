package app.profile.diff

/** List helpers of the profile diff. */
object CollectionUtils {
    @JvmStatic
    fun sortedIndices(indices: List<Int>, comparator: Comparator<Int>): Iterable<Int> = indices.sortedWith(comparator)
}
