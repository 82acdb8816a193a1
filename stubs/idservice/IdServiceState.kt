// Stand-in for Play services' app-set id state (renamed): its context, or a scope and flag; one shared instance.
package idservice

import android.content.Context

class IdServiceState {
    val context: Context?
    val scope: Int
    val flag: Boolean

    constructor(context: Context) {
        this.context = context
        scope = 0
        flag = false
    }

    constructor(scope: Int, flag: Boolean) {
        context = null
        this.scope = scope
        this.flag = flag
    }

    companion object {
        @JvmStatic
        var instance: IdServiceState? = null
    }
}
