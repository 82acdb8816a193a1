// Stand-in for i2.B_2, the R8 name of media3's TrackOutput: keeps each sample handed to it with its time.
package i2

import G1.w_2

class B_2 {
    @JvmField
    val samples = ArrayList<Pair<Long, ByteArray>>()

    fun sampleData(time: Long, buffer: w_2) {
        samples.add(time to buffer.data.copyOf())
    }
}
