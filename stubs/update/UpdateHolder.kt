// Stand-in for update.UpdateHolder, Play Core's renamed app-update lambda: the update manager (its service and context).
package update

import android.content.Context
import network.AppUpdateService

class UpdateHolder(@JvmField val updateManager: Manager?) {
    class Manager(@JvmField val a: AppUpdateService, @JvmField val c: Context)
}
