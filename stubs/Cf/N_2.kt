// Stand-in for Cf.N_2, a JS bridge call's outcome (R8 name): the answer b, or the error c when d is set.
package Cf

class N_2(@JvmField val b: Any?, @JvmField val c: Throwable?, @JvmField val d: Boolean)
