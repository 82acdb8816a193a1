// Stand-in for app.components.RegistrarCallback, Firebase components' renamed ComponentFactory.
package app.components

interface RegistrarCallback {
    fun register(registration: Registration): Any?
}
