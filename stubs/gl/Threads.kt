// Stand-in for gl.Threads, CameraX's GL thread checks (renamed): a failed check throws.
package gl

import java.util.concurrent.atomic.AtomicBoolean

object Threads {
    @JvmStatic fun checkInitialized(initialized: AtomicBoolean, expected: Boolean) {
        check(initialized.get() == expected) { if (expected) "OpenGlRenderer is not initialized" else "OpenGlRenderer is already initialized" }
    }

    @JvmStatic fun checkGlThread(glThread: Thread) {
        check(Thread.currentThread() === glThread) { "Method call must be on the GL thread" }
    }
}
