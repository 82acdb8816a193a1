// Stand-in for actions.ActivityAction, a renamed library callback: an action run against an activity.
package actions

interface ActivityAction {
    fun runOnActivity()
}
