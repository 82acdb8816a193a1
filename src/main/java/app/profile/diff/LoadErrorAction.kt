package app.profile.diff

/** What a loader does after a load error: retry or not, and after how long. */
class LoadErrorAction(val retry: Boolean, val retryDelayMs: Long)
