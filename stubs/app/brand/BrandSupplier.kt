// Stand-in for app.brand.BrandSupplier, a renamed Datadog lambda that gives the device brand it was built with.
package app.brand

class BrandSupplier(private val brand: String, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = brand
}
