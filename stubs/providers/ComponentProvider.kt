// Stand-in for providers.ComponentProvider, a Firebase components provider (renamed): the component it provides.
package providers

class ComponentProvider(@JvmField val component: Any?)
