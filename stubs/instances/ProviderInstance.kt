// Stand-in for instances.ProviderInstance, a renamed lazily created singleton (the instance a Resolver
// hands out).
package instances

class ProviderInstance private constructor() {
    companion object {
        private val single by lazy { ProviderInstance() }

        @JvmStatic
        fun getInstance(): ProviderInstance = single
    }
}
