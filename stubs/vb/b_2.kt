// Stand-in for vb.b_2, an R8-named value that vb.a_2 wraps (type only).
package vb

class b_2
