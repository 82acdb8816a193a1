// Stand-in for collect.ImmutableListBuilder, Guava's ImmutableList.Builder (renamed; the code builds lines of text with it):
// collects, then builds a read-only list.
package collect

class ImmutableListBuilder(expectedSize: Int) {
    private val items = ArrayList<String>(expectedSize)

    fun add(item: String): ImmutableListBuilder = apply { items.add(item) }

    fun build(): ImmutableList<String> = ImmutableList(ArrayList(items))
}
