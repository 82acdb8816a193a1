// Stand-in for inject.InstanceFactory, the renamed Dagger InstanceFactory: a provider of one instance
// (get()), also read as its `instance`.
package inject

interface InstanceFactory {
    fun get(): Any

    val instance: Any get() = get()
}
