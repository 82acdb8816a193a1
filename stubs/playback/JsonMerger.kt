// Stand-in for playback.JsonMerger, a video output's surface holder (renamed): the surface it renders to.
package playback

import android.view.Surface

class JsonMerger {
    @JvmField @Volatile var surface: Surface? = null

    fun onSurface(surface: Surface) {
        this.surface = surface
    }
}
