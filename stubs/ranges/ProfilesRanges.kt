// Stand-in for ranges.ProfilesRanges, CameraX's DynamicRangesCompat for API 33+ (renamed): the camera's profiles
// (none: standard dynamic range only).
package ranges

import android.hardware.camera2.params.DynamicRangeProfiles

class ProfilesRanges(@JvmField val profiles: DynamicRangeProfiles?)
