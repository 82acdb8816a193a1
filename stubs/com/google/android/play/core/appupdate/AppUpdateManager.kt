// Stand-in for Play's AppUpdateManager under the name the code calls (a() is getAppUpdateInfo()); the
// served app-update artifact lacks these names, so it is kept off the class path.
package com.google.android.play.core.appupdate

import com.google.android.gms.tasks.Task
import playupdate.UpdateResult

interface AppUpdateManager {
    fun a(): Task<UpdateResult?>
}
