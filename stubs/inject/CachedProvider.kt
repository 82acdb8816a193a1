// Stand-in for inject.CachedProvider, the renamed Dagger DoubleCheck: builds its value once and keeps it.
package inject

class CachedProvider(factory: () -> Any) {
    private val value by lazy(factory)

    fun get(): Any = value
}
