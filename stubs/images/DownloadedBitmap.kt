// Stand-in for images.DownloadedBitmap, CleverTap's renamed downloaded image: the same class as download.DownloadedBitmap.
package images

typealias DownloadedBitmap = download.DownloadedBitmap
