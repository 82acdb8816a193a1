// Stand-in for m6.a_2, media3's time-to-position mapping (R8 name).
package m6

interface a_2 {
    fun a(time: Long): Long
}
