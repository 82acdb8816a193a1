// Stand-in for Dagger's InstanceFactory (renamed): one instance.
package di

class ConstantFactory(@JvmField val instance: Any)
