// Stand-in for Play services' ObjectWrapper (renamed): gives back the wrapped object.
package app.wrappers

object Wrappers {
    @JvmStatic
    fun unwrap(wrapper: WrappedObject): Any? = wrapper.wrapped
}
