// Stand-in for T4.e_2, CleverTap's (R8-named) downloaded-bitmap result: bitmap, status, download time, bytes, error.
package T4

import android.graphics.Bitmap

class e_2(
    @JvmField val bitmap: Bitmap?,
    @JvmField val status: d_2,
    @JvmField val downloadTime: Long,
    @JvmField val bytes: Any?,
    @JvmField val error: String?,
)
