// Stand-in for a CleverTap task merged by kind (renamed): kind 4 fetches the inbox after a profile switch, for the state's current user.
package app.tasks

import app.profile.ProfileState
import java.util.concurrent.Callable

class SwitchTask(private val state: ProfileState, private val kind: Int) : Callable<Any?> {
    override fun call(): Any? {
        state.inboxUser = state.deviceInfo.getDeviceId()
        return null
    }
}
