package app.internal

/** Writes one event of a feature's core through the batch writer it is given. */
class WriteTask(val kind: Int, val core: SdkCore, val event: Any?) : (Any) -> Unit {
    override fun invoke(writer: Any) {
        synchronized(core.written) { core.written.add(event) }
    }
}
