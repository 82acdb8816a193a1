// Stand-in for sync.ContextSync, a renamed Datadog context refresher: refresh() runs its refresh action.
package sync

class ContextSync(private val onRefresh: () -> Unit) {
    fun refresh() = onRefresh()
}
