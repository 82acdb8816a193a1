// Stand-in for WorkManager's Room DAO of work specs: it holds its database and the shared statement that
// resets the schedule-requested time of unfinished work.
package androidx.work.impl.model

import androidx.work.impl.WorkDatabase_Impl
import workspec.SdkConstants

class WorkSpecDao_Impl(@JvmField val database: WorkDatabase_Impl) {
    @JvmField val statement: SdkConstants =
        SdkConstants(database, "UPDATE WorkSpec SET schedule_requested_at = -1 WHERE state NOT IN (2, 3, 5)")
}
