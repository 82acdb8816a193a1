// Stand-in for suggest.ViewClickListener, the Facebook SDK's suggested-events click listener (renamed): the activity name.
package suggest

class ViewClickListener(@JvmField val activityName: String?) {
    companion object {
        @JvmField val predictedEvents: MutableSet<String> = HashSet()
    }
}
