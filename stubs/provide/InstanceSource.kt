// Stand-in for Dagger's Provider (renamed): gives one instance.
package provide

fun interface InstanceSource {
    fun get(): Any
}
