package analytics

import android.util.Log

/** Logs an error under this string as its tag. */
fun String.logError(error: Throwable) {
    Log.e(this, error.message, error)
}
