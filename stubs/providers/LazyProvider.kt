// Stand-in for providers.LazyProvider, Firebase components' Provider (renamed).
package providers

fun interface LazyProvider<T> {
    fun get(): T
}
