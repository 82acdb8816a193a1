// Stand-in for U6.q_2, an R8-named holder of the last RUM event (d).
package U6

class q_2 {
    @JvmField
    var d: s7.W3_2? = null
}
