// Stand-in for p.b0_2, an R8-named appcompat listener (type only).
package p

interface b0_2
