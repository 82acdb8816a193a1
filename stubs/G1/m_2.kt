// Stand-in for G1.m_2, the R8 name of media3's SEI message consumer: consumes a buffer at a time.
package G1

interface m_2 {
    fun a(time: Long, buffer: w_2)
}
