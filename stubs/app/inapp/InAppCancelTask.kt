// Stand-in for CleverTap's "cancel scheduled in-apps" task (renamed): clears the controller's scheduled in-apps.
package app.inapp

import app.profile.ProfileState

class InAppCancelTask(private val controller: ProfileState.InAppController, private val extra: Any?) : Runnable {
    override fun run() {
        controller.scheduled.clear()
    }
}
