// Stand-in for the transport runtime's wall clock (renamed): the current time.
package timing

class TimeSource(val kind: Int) {
    fun getTime(): Long = System.currentTimeMillis()
}
