package app.dispatch5

/** A WebView's rectangle in its window, clamped to the window (TaskRunnable kind 0). */
class CaptureBounds(
    @JvmField val left: Int,
    @JvmField val top: Int,
    @JvmField val right: Int,
    @JvmField val bottom: Int,
)
