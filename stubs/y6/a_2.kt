// Stand-in for y6.a_2, the RUM model diff (R8 name) between an old value a and a new value b; c marks it changed.
package y6

class a_2(@JvmField val a: Any?, @JvmField val b: Any?) {
    @JvmField
    var c = false

    /** The property's new value where it differs from the old one (marking the diff changed), else null. */
    fun a(property: (Any?) -> Any?): Any? {
        val new = property(b)
        if (property(a) == new) return null
        c = true
        return new
    }

    /** The entries of a list property that the old list lacks, or null when there are none. */
    fun b(property: (Any?) -> Any?): Any? {
        val old = property(a) as List<*>? ?: emptyList<Any?>()
        val added = (property(b) as List<*>? ?: return null).filter { it !in old }
        if (added.isEmpty()) return null
        c = true
        return added
    }

    /** The property's new value, changed or not (a field the diff always carries). */
    fun c(property: (Any?) -> Any?): Any? {
        a(property)
        return property(b)
    }
}
