// Stand-in for ranges.DynamicRangesDefaults, CameraX's default DynamicRangesCompat (renamed): standard dynamic range only.
package ranges

import app.camera.compat.ListenerAdapter

object DynamicRangesDefaults {
    @JvmField val defaultRanges = ListenerAdapter(ProfilesRanges(null))
}
