// Stand-in for scheduling.StorageRequest, WorkManager's renamed reschedule request: the database, context,
// configuration and schedulers it works on.
package scheduling

import android.content.Context
import androidx.work.impl.WorkDatabase_Impl

class StorageRequest(
    @JvmField val database: WorkDatabase_Impl,
    @JvmField val context: Context,
    @JvmField val configuration: Any?,
    @JvmField val schedulers: List<(Any?, WorkDatabase_Impl) -> Any?>,
)
