// Stand-in for a renamed CameraX pending operation: the completer of its future, and whether it is closed.
package operation

import future.Completer

class PendingOperation(@JvmField val completer: Completer) {
    @JvmField
    var closed = false

    fun close() {
        closed = true
    }
}
