// Stand-in for a renamed "run once the window's content is attached" listener: registered on an activity's
// window callback wrapper through ActionHandler's map, it runs its action once the decor view is attached.
package events

import android.app.Activity
import android.view.View
import app.bridge2.ActionHandler
import input.WindowListener

class EventDatabaseHelper(
    @JvmField val handler: ActionHandler,
    @JvmField val activity: Activity,
    private val action: (View) -> Unit,
) : WindowListener, View.OnAttachStateChangeListener {
    /** Set once the action has run. */
    @JvmField
    var pending = false

    fun onAttached(view: View) {
        if (pending) return
        pending = true
        action(view)
    }

    override fun onViewAttachedToWindow(v: View) {
        v.removeOnAttachStateChangeListener(this)
        onAttached(v)
    }

    override fun onViewDetachedFromWindow(v: View) {}
}
