// Stand-in for i2.b_2, the R8 name of media3's CeaUtil: hands an SEI buffer (f) or a caption data buffer (g) to
// every output at the time given.
package i2

import G1.w_2

object b_2 {
    @JvmStatic
    fun f(time: Long, buffer: w_2, outputs: Array<B_2>) = outputs.forEach { it.sampleData(time, buffer) }

    @JvmStatic
    fun g(time: Long, buffer: w_2, outputs: Array<B_2>) = outputs.forEach { it.sampleData(time, buffer) }
}
