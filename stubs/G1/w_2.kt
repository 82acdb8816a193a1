// Stand-in for G1.w_2, the R8 name of media3's ParsableByteArray: its bytes.
package G1

class w_2(@JvmField val data: ByteArray)
