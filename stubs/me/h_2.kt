// Stand-in for me.h_2, the Prirador SDK's session ids (R8 name): e and f, the ids its events carry.
package me

object h_2 {
    @JvmField
    var e: String? = null

    @JvmField
    var f: String? = null
}
