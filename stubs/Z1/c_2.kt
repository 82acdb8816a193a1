// Stand-in for Z1.c_2, media3's DASH manifest under its R8 name: its URI, root element and the root's attributes.
package Z1

class c_2(@JvmField val uri: String, @JvmField val root: String, @JvmField val attributes: Map<String, String>)
