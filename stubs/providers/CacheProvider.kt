// Stand-in for providers.CacheProvider, a renamed lazy provider of an in-app asset cache.
package providers

class CacheProvider(factory: () -> Any) : () -> Any {
    private val value by lazy(factory)

    override fun invoke(): Any = value
}
