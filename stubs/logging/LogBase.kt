// Stand-in for logging.LogBase, the renamed ads SDK log base: whether a level is loggable under the tag
// "Ads", and the splitter that cuts long messages into 4000-character pieces.
package logging

import android.util.Log
import com.google.android.gms.internal.ads.Ez
import com.google.android.gms.internal.ads.Tu

abstract class LogBase {
    companion object {
        @JvmStatic
        fun isLevelEnabled(level: Int): Boolean = Log.isLoggable("Ads", level)

        @JvmField
        val lineSplitter = Tu(object : Ez() {
            override fun c(splitter: Tu, sequence: CharSequence): Iterator<String> =
                sequence.chunked(4000).iterator()
        })
    }
}
