// Stand-in for CleverTap's bitmap post-processing (renamed): without a fallback the result is passed on as it is.
package imaging

import android.content.Context
import download.DownloadedBitmap

object BitmapResults {
    @JvmStatic
    fun postProcess(fallbackEnabled: Boolean, context: Context?, result: DownloadedBitmap): DownloadedBitmap = result
}
