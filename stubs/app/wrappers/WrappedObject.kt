// Stand-in for Play services' IObjectWrapper (renamed): an object handed across the dynamite boundary.
package app.wrappers

class WrappedObject(@JvmField val wrapped: Any?)
