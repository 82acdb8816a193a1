// Stand-in for an R8-merged Runnable of media3's audio sink (renamed; kind 29): tells the listener its track is released.
package runners

import support.ReleaseListener

class TaskRunnable(private val listener: ReleaseListener, private val kind: Int) : Runnable {
    override fun run() {
        listener.onReleased()
    }
}
