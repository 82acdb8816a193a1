// Stand-in for app.components.Registration, Firebase components' renamed ComponentContainer: the instances it holds by type.
package app.components

class Registration(private val instances: Map<Class<*>, Any>) {
    fun <T> get(type: Class<T>): T? = type.cast(instances[type])
}
