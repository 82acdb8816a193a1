package app.bridge2

import app.profile.diff.LoadErrorAction
import java.io.IOException

/** Told how a media load ended. */
interface LoaderCallback<T> {
    fun onLoadError(loader: T, elapsedMs: Long, durationMs: Long, error: IOException, errorCount: Int): LoadErrorAction

    fun onLoadCanceled(loader: T, elapsedMs: Long, durationMs: Long, released: Boolean)

    fun onLoadCompleted(loader: T, elapsedMs: Long, durationMs: Long)
}
