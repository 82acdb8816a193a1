// Stand-in for app.tasks.DelayedTask, CleverTap's merged main-thread runnable (renamed) over a DeviceInfoImpl: kind 10
// tells that the profile is initialised, with the id source's device id.
package app.tasks

import app.device.DeviceInfoImpl

class DelayedTask(private val info: DeviceInfoImpl, private val kind: Int) : Runnable {
    override fun run() {
        info.notifyProfileInitialized(null)
    }
}
