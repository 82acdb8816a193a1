// Stand-in for handles.ComponentHandle, a Firebase components handle (renamed): the component it refers to.
package handles

class ComponentHandle(@JvmField val component: Any?)
