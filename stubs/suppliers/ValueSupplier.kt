// Stand-in for suppliers.ValueSupplier, a renamed supplier interface (javax.inject/Guava Supplier shape).
package suppliers

interface ValueSupplier {
    fun get(): Any?
}
