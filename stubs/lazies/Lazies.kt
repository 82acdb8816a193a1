// Stand-in for lazies.Lazies, the renamed kotlin.lazy factory.
package lazies

object Lazies {
    @JvmStatic
    fun <T> of(initializer: () -> T): Lazy<T> = lazy(initializer)
}
