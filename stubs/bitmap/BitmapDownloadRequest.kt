// Stand-in for CleverTap's BitmapDownloadRequest (renamed): the URL to fetch and how (fallback, context, config, time limit; -1 for none).
package bitmap

import android.content.Context
import com.clevertap.android.sdk.CleverTapInstanceConfig

class BitmapDownloadRequest(
    @JvmField val bitmapPath: String?,
    @JvmField val fallbackEnabled: Boolean = false,
    @JvmField val context: Context? = null,
    @JvmField val config: CleverTapInstanceConfig? = null,
    @JvmField val downloadTimeLimitInMillis: Long = -1L,
)
