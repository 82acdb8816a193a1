// Stand-in for app.tasks.DelayedTask, CleverTap's renamed posted runnable: kind 10 tells the profile-initialised
// listeners with the device's own id.
package app.tasks

import app.device.DeviceInfoImpl

class DelayedTask(private val info: DeviceInfoImpl, private val kind: Int) : Runnable {
    override fun run() {
        info.notifyProfileInitialized(null)
    }
}
