// Stand-in for CleverTap's IBitmapDownloadRequestHandler (renamed).
package bitmap

import download.DownloadedBitmap

interface BitmapDownloadRequestHandler {
    fun handleBitmapDownloadRequest(request: BitmapDownloadRequest): DownloadedBitmap?
}
