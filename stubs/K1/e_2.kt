// Stand-in for K1.e_2, the R8 name of media3's DecoderCounters: g dropped buffers, e rendered buffers.
package K1

class e_2 {
    @JvmField
    var g = 0

    @JvmField
    var e = 0
}
