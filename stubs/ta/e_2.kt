// Stand-in for ta.e_2, an R8-named type only passed to a constructor that ignores it.
package ta

class e_2
