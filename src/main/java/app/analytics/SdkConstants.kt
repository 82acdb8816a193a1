package app.analytics

import android.os.Handler
import android.os.Looper

/** Where runtime-config results are posted back: the main thread, which the channel replies on. */
object SdkConstants {
    val mainHandler = Handler(Looper.getMainLooper())
}
