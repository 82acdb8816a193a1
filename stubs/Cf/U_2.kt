// Stand-in for Cf.U_2, a WebView JS prompt bridge (R8 name): b.a is the handler its calls go to.
package Cf

class U_2(@JvmField val b: Host) {
    class Host(@JvmField val a: Any?)
}
