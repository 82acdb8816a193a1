// Stand-in for P6.d_2, an R8-named source whose d is its name.
package P6

class d_2(@JvmField val d: String?)
