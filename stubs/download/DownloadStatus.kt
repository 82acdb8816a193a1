// Stand-in for CleverTap's DownloadedBitmap.Status (renamed).
package download

enum class DownloadStatus { SUCCESS, DOWNLOAD_FAILED }
