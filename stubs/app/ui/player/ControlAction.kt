// Stand-in for app.ui.player.ControlAction, CleverTap's in-app media control callback (a renamed Function0).
package app.ui.player

fun interface ControlAction {
    fun invoke()
}
