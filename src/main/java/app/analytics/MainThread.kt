package app.analytics

import android.os.Handler
import android.os.Looper

/** The main thread's handler, for push callbacks that arrive on WebEngage's threads. */
object MainThread {
    val handler = Handler(Looper.getMainLooper())
}
