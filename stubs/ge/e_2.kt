// Stand-in for ge.e_2, an R8-named request (type only).
package ge

open class e_2
