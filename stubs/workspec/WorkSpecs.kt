// Stand-in for WorkManager's WorkSpec.generationalId() (renamed): the served extension.
package workspec

import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.generationalId

object WorkSpecs {
    @JvmStatic
    fun generationalId(workSpec: WorkSpec): WorkGenerationalId = workSpec.generationalId()
}
