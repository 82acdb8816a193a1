// Stand-in for K5.d_2, an R8-named holder of a Boolean result: a.
package K5

class d_2 {
    @JvmField
    var a: Boolean? = null
}
