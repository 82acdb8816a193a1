// Stand-in for Datadog's sampler id hasher (renamed): the hash of an item.
package hashing

fun interface IdHashFunction {
    fun invoke(item: Any): resolve.ResolveLambda
}
