// Stand-in for K1.D_2, an R8-named media3 player listener holder: a the player, whose R0 is its media metadata.
package K1

class D_2(@JvmField val a: Player) {
    class Player {
        @JvmField
        var R0: Any? = null
    }
}
