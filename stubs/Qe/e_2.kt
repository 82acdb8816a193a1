// Stand-in for Qe.e_2, the in-app-update Flutter plugin's state (R8 name): update type g, last info h, update manager i.
package Qe

class e_2 {
    @JvmField
    var g: Int? = null

    @JvmField
    var h: Aa.a_2? = null

    @JvmField
    var i: Any? = null
}
