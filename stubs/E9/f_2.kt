// Stand-in for E9.f_2, the R8 name of media3's H.264 SEI reader: its outputs.
package E9

class f_2(@JvmField val c: Array<i2.B_2>)
