// Stand-in for images.DownloadStatus, CleverTap's renamed download status: the same enum as download.DownloadStatus.
package images

typealias DownloadStatus = download.DownloadStatus
