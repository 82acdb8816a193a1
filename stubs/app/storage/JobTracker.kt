// Stand-in for app.storage.JobTracker, CleverTap's renamed file cleanup: hands each stale url to the cleanup callback.
package app.storage

import kotlinx.coroutines.Job

class JobTracker {
    @JvmField
    val jobs: MutableList<Job> = ArrayList()

    suspend fun syncKeys(keys: List<String>, onDone: (Any?) -> Any?) {
        for (key in keys) onDone(key)
    }
}
