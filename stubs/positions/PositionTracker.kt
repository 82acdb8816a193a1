// Stand-in for positions.PositionTracker, a renamed in-app message position tracker: its state and the
// listener told of a new position.
package positions

import messages.InAppMessage

class PositionTracker(val onPositionChanged: (InAppMessage) -> Unit) {
    class State {
        var position: InAppMessage? = null
    }

    val state = State()
}
