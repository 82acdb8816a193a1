// Stand-in for If.h_2, Kotlin's Result under its R8 name: the boxed value, or a Failure holding the exception.
package If

class h_2(@JvmField val a: Any?) {
    class Failure(@JvmField val exception: Throwable)
}
