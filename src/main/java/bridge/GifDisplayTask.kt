package bridge

import android.view.View
import com.clevertap.android.sdk.gif.GifImageView
import inapp.MediaConfig
import listeners.MediaListener
import media.GifLoader

/** Shows fetched GIF bytes in the view on its UI thread and tells the listener. */
class GifDisplayTask(
    @JvmField val loader: GifLoader,
    @JvmField val bytes: ByteArray,
    @JvmField val view: View,
    @JvmField val listener: MediaListener,
    @JvmField val config: MediaConfig,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        (view as GifImageView).setBytes(bytes)
        listener.onLoaded()
    }
}
