// Stand-in for CleverTap's picture-in-picture controller, its result and pending runnable (renamed).
package pipcontrol

class PipController {
    @JvmField
    var finished = false

    @JvmField
    var closed = false

    fun close() {
        closed = true
    }
}

class PipResult(@JvmField val onComplete: (() -> Unit)?)

class PendingRunnable(private val block: () -> Unit) : Runnable {
    override fun run() = block()
}
