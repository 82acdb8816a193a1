// Stand-in for app.collections.BuiltSet, a renamed immutable-set builder result: its backing set can be
// sealed, after which it refuses changes.
package app.collections

class BuiltSet(val backing: Backing) {
    class Backing : LinkedHashSet<Any?>() {
        private var sealed = false

        fun seal() {
            sealed = true
        }

        override fun add(element: Any?): Boolean {
            if (sealed) throw UnsupportedOperationException()
            return super.add(element)
        }
    }

    companion object {
        @JvmField val EMPTY = BuiltSet(Backing().also { it.seal() })
    }
}
