// Stand-in for images.DownloadStatus, CleverTap's renamed download status (the code names SUCCESS only).
package images

enum class DownloadStatus { SUCCESS }
