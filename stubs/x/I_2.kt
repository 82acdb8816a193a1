// Stand-in for x.I_2, a CameraX still-capture step (R8 name): kind 0 completes its completer when the capture is done.
package x

class I_2(@JvmField val kind: Int, private val completer: p0.i_2<Any?>) : Runnable {
    override fun run() {
        completer.b(null)
    }
}
