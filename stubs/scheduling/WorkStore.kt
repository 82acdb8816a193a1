// Stand-in for WorkManager's database as the merged lambda reads it: u() (the work-spec DAO under its R8 name) gives
// the served database and the DAO's shared reset statement.
package scheduling

import androidx.work.impl.WorkDatabase
import workspec.SdkConstants

class WorkStore(@JvmField val workDatabase: WorkDatabase) {
    class WorkSpecs(@JvmField val database: WorkDatabase, @JvmField val statement: SdkConstants)

    private val workSpecs by lazy { WorkSpecs(workDatabase, SdkConstants(workDatabase)) }

    fun u(): WorkSpecs = workSpecs
}
