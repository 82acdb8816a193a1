// Stand-in for descriptors.Context2, a renamed serial descriptor: element names, and each element's
// descriptor whose name() is its kind.
package descriptors

class Context2(val elementNames: List<String>, private val elements: List<Element>) {
    class Element(private val kindName: String) {
        fun name(): String = kindName
    }

    fun elementAt(index: Int): Element = elements[index]
}
