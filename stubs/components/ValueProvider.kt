// Stand-in for components.ValueProvider, Firebase components' Provider (renamed).
package components

interface ValueProvider<T> {
    fun get(): T
}
