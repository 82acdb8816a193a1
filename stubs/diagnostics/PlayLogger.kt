// Stand-in for diagnostics.PlayLogger, Play Core's renamed log formatter: "UID: [uid] PID: [pid] tag : message".
package diagnostics

import android.os.Process
import java.util.Locale

object PlayLogger {
    @JvmStatic
    fun format(tag: String, format: String, args: Array<Any>): String {
        val message = if (args.isEmpty()) format else String.format(Locale.US, format, *args)
        return "UID: [${Process.myUid()}]  PID: [${Process.myPid()}] $tag : $message"
    }
}
