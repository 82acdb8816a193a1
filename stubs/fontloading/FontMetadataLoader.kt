// Stand-in for fontloading.FontMetadataLoader, EmojiCompat's FontRequestMetadataLoader (renamed): loads on its executor
// from the font provider; the provider here holds no font, so the load fails.
package fontloading

import android.content.Context
import java.util.concurrent.Executor

class FontMetadataLoader(private val context: Context, private val authority: String) : MetadataLoader {
    @JvmField
    val lock = Any()

    @JvmField
    var loadExecutor: Executor? = null

    override fun load(callback: LoaderCallback) {
        val executor = synchronized(lock) { loadExecutor } ?: throw IllegalStateException("no load executor")
        executor.execute { callback.onFailed(IllegalStateException("No emoji font from $authority")) }
    }
}
