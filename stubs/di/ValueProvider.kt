// Stand-in for Dagger's Provider (renamed): gives a value.
package di

fun interface ValueProvider {
    fun get(): Any
}
