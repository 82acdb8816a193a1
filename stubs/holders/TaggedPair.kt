// Stand-in for holders.TaggedPair, an R8-merged pair (kind tells which): the RTSP DESCRIBE response's headers and description.
package holders

class TaggedPair(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?)
