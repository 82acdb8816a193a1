// Stand-in for inject.Factory, the renamed Dagger factory interface: get() builds or returns the value.
package inject

interface Factory {
    fun get(): Any?
}
