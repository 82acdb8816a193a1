/*
 * Forwards window callbacks to the wrapped callback. After each content change, it detaches every
 * registered helper from the window listeners, then either runs it on the decor view at once or
 * waits for the view to attach.
 */
package app.window

import android.view.Window
import delegates.CallbackDelegate
import events.EventDatabaseHelper
import java.util.concurrent.CopyOnWriteArraySet
import app.camera.compat.ListenerAdapter

class WindowCallbackWrapper(@JvmField val callback: Window.Callback) : CallbackDelegate(callback) {

    @JvmField
    val listeners: ListenerAdapter = ListenerAdapter()

    override fun onContentChanged() {
        super.onContentChanged()
        // Copy-on-write iteration walks a snapshot, so helpers that removeWindowListener drops
        // during the loop are still visited in this pass.
        for (item in listeners.listener as CopyOnWriteArraySet<*>) {
            val eventDatabaseHelper = item!! as EventDatabaseHelper
            val handler = eventDatabaseHelper.handler
            val activity = eventDatabaseHelper.activity
            handler.removeWindowListener(activity, eventDatabaseHelper)
            val decorView = activity.window.decorView
            // Pending helpers are detached but not re-armed on the decor view.
            if (eventDatabaseHelper.pending) {
                continue
            }
            if (decorView.isAttachedToWindow) {
                eventDatabaseHelper.onAttached(decorView)
                continue
            }
            decorView.addOnAttachStateChangeListener(eventDatabaseHelper)
        }
    }
}
