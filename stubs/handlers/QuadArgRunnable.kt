// Stand-in for the image loader's delivery Runnable (R8-merged, renamed; kind 10): shows the cached bitmap, if any, in the view.
package handlers

import android.graphics.Bitmap
import android.widget.ImageView
import imagerequest.ImageRequestConfig
import imaging.ImageLoader

class QuadArgRunnable(
    private val loader: ImageLoader,
    private val bitmap: Bitmap?,
    private val view: ImageView,
    private val config: ImageRequestConfig,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (bitmap != null) view.setImageBitmap(bitmap)
    }
}
