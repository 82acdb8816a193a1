// Stand-in for Dagger's Factory (renamed): gives a value.
package di

interface ValueFactory {
    fun get(): Any
}
