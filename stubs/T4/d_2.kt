// Stand-in for T4.d_2, CleverTap's (R8-named) bitmap download status.
package T4

enum class d_2 { SUCCESS, NO_IMAGE, DOWNLOAD_FAILED, SIZE_LIMIT_EXCEEDED }
