// Stand-in for Q3.u_2, the R8 name of media3's H.265 SEI reader: its outputs.
package Q3

class u_2(@JvmField val c: Array<i2.B_2>)
