// Stand-in for an image loader (renamed): its in-memory bitmap cache by request key.
package imaging

import android.graphics.Bitmap
import android.util.LruCache

class ImageLoader {
    class BitmapCache {
        private val bitmaps = LruCache<String, Bitmap>(64)

        fun putBitmap(key: String, bitmap: Bitmap) {
            bitmaps.put(key, bitmap)
        }

        fun getBitmap(key: String): Bitmap? = bitmaps.get(key)
    }

    @JvmField val cache = BitmapCache()
}
