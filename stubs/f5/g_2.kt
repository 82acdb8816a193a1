// Stand-in for f5.g_2, an R8-named interface (type only).
package f5

interface g_2
