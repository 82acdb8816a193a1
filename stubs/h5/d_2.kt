// Stand-in for h5.d_2, an R8-named buffer of a given size.
package h5

class d_2(@JvmField val size: Int)
