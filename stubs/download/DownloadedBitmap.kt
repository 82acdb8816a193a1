// Stand-in for CleverTap's DownloadedBitmap (renamed): a download's bitmap, status, time taken, bytes and message.
package download

import android.graphics.Bitmap

class DownloadedBitmap(
    @JvmField val bitmap: Bitmap?,
    @JvmField val status: DownloadStatus,
    @JvmField val downloadTime: Long,
    @JvmField val bytes: ByteArray?,
    @JvmField val errorMessage: String,
)
