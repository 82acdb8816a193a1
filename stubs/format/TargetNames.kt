// Stand-in for CameraX's target names (renamed): a target's name.
package format

object TargetNames {
    @JvmStatic
    fun describe(target: Int): String = when (target) {
        1 -> "PREVIEW"
        2 -> "VIDEO_CAPTURE"
        4 -> "IMAGE_CAPTURE"
        else -> "UNKNOWN($target)"
    }
}
