// Stand-in for Dagger's DoubleCheck (renamed): a value made once on first get().
package deps

class LazyDependency(factory: () -> Any) {
    private val value by lazy(factory)

    fun get(): Any = value
}
