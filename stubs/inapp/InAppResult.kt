// Stand-in for inapp.InAppResult and its cases, CleverTap's renamed in-action in-app timer outcomes.
package inapp

sealed class InAppResult

class DurationExpired(val targetId: Any) : InAppResult()

class ScheduleError(val error: Any?, val targetId: Any) : InAppResult()

class Discarded(val targetId: Any) : InAppResult()
