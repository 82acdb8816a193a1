// Stand-in for G1.K_2, EmojiCompat's thread factory under its R8 name: named background-priority threads.
package G1

import android.os.Process
import java.util.concurrent.ThreadFactory

class K_2(private val threadName: String, private val kind: Int) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread =
        Thread({ Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND); runnable.run() }, threadName)
}
