// Stand-in for scheduling.StorageRequest, WorkManager's renamed reschedule request: the database, context,
// configuration and schedulers it works on.
package scheduling

import android.content.Context

class StorageRequest(
    @JvmField val database: WorkStore,
    @JvmField val context: Context,
    @JvmField val configuration: Any?,
    @JvmField val schedulers: List<(Any?, WorkStore) -> Any?>,
)
