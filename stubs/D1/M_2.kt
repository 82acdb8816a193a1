// Stand-in for media3's Player.Listener (D1.M_2), Metadata (D1.F_2) and PlaybackException (D1.I_2) under their R8 names.
package D1

interface M_2 {
    fun onMediaMetadataChanged(metadata: Any?) {}

    fun onMetadata(metadata: F_2) {}
}

class F_2(@JvmField val entries: List<Any?>)

class I_2(message: String?) : Exception(message)
