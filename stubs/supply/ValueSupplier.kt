// Stand-in for a dependency-injection provider (renamed): supplies one value.
package supply

interface ValueSupplier {
    fun supply(): Any
}
