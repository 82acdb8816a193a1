// Stand-in for v3.a_2, an R8-named interface (type only).
package v3

interface a_2
