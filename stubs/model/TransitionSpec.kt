// Stand-in for model.TransitionSpec, CleverTap's in-app transition (renamed): none, fade or slide, its duration,
// interpolator and slide edge (null: the nearest edge).
package model

import android.animation.TimeInterpolator

class TransitionSpec(
    @JvmField val type: Type,
    @JvmField val duration: Long,
    @JvmField val interpolator: TimeInterpolator?,
    @JvmField val edge: SlideEdge?
) {
    enum class Type { NONE, FADE, SLIDE }

    companion object {
        @JvmField
        val NONE = TransitionSpec(Type.NONE, 0L, null, null)
    }
}
