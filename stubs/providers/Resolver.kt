// Stand-in for providers.Resolver, a renamed provider interface: get() gives its instance.
package providers

interface Resolver {
    fun get(): Any?
}
