package app.bridge2

import app.profile.diff.LoadErrorAction

/** The load error actions: by default a failed load is not retried. */
object LoadErrorActions {
    @JvmField
    val DEFAULT_ACTION = LoadErrorAction(false, 0L)
}
