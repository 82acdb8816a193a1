// Stand-in for L1.l, the R8 name of media3's playback metrics listener: w the last load's info, o the last error,
// y dropped and z rendered buffer counts.
package L1

class l {
    @JvmField
    var w: Any? = null

    @JvmField
    var o: D1.I_2? = null

    @JvmField
    var y = 0

    @JvmField
    var z = 0
}
