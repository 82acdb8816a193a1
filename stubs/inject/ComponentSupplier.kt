// Stand-in for a component provider (renamed): gives a component.
package inject

interface ComponentSupplier {
    fun get(): Any
}
