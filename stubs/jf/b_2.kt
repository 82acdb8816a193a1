// Stand-in for jf.b_2, CameraX's R8-merged runnables: kind 21 removes a 3A result listener from the capture
// listeners, kind 22 completes a completer with the observable's value.
package jf

class b_2(private val kind: Int, private val a: Any, private val b: Any) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            21 -> (a as x.CaptureListeners).remove(b as x.M_2)
            else -> (b as p0.i_2<Any?>).b((a as E.o0_2).value)
        }
    }
}
