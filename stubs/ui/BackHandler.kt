// Stand-in for ui.BackHandler, a renamed back-navigation handler: its back callback and whether it is active.
package ui

class BackHandler {
    class BackCallback {
        var isEnabled = false
    }

    val backCallback = BackCallback()
    var active = false
        private set

    fun activate() {
        active = true
    }

    fun deactivate() {
        active = false
    }
}
