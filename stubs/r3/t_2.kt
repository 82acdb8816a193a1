// Stand-in for r3.t_2, an R8-named media event.
package r3

class t_2
