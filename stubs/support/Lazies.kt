// Stand-in for a memoizing supplier helper (renamed): a lazy value holding the factory it was made from.
package support

import factories.IndexedFactory

object Lazies {
    @JvmStatic
    fun create(factory: IndexedFactory): Any = lazy { factory }
}
