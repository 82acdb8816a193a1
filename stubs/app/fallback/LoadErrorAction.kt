// Stand-in for app.fallback.LoadErrorAction, media3's renamed FallbackSelection: the fallback type and how long to exclude.
package app.fallback

class LoadErrorAction(@JvmField val type: Int, @JvmField val durationMs: Long)
