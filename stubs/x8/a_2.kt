// Stand-in for x8.a_2, Dagger's DoubleCheck under its R8 name: a() wraps a provider so it is built once.
package x8

object a_2 {
    @JvmStatic
    fun a(provider: Any?): Any? = provider
}
