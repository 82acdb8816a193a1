// Stand-in for images.DownloadedBitmap, CleverTap's renamed downloaded image: its status, bitmap and bytes.
package images

import android.graphics.Bitmap

class DownloadedBitmap(@JvmField val status: DownloadStatus, @JvmField val bitmap: Bitmap?, @JvmField val bytes: ByteArray?)
