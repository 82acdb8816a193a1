// Stand-in for vb.a_2, an R8-named wrapper around a vb.b_2.
package vb

class a_2(@JvmField val a: b_2)
