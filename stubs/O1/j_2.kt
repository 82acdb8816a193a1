// Stand-in for O1.j_2, media3's RangedUri under its R8 name: a URI with a byte range.
package O1

class j_2(@JvmField val uri: String, @JvmField val start: Long, @JvmField val length: Long)
