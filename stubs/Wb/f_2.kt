// Stand-in for Wb.f_2, an R8-merged callback: it holds the kind it was built with.
package Wb

class f_2(@JvmField val kind: Int)
