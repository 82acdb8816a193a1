// Stand-in for Q1.j_2, media3's DashSegmentIndex under its R8 name.
package Q1

interface j_2 {
    fun G(): Boolean
    fun K(): Long
    fun P(value: Long): Long
    fun Q(first: Long, second: Long): Long
    fun l(first: Long, second: Long): Long
    fun m(value: Long): O1.j_2
    fun u(first: Long, second: Long): Long
    fun g(first: Long, second: Long): Long
    fun j(first: Long, second: Long): Long
    fun a(value: Long): Long
}
