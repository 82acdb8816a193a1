// Stand-in for N9.d_2, reCAPTCHA's callback binder (R8-merged; kind tells which): completes the task with the answer.
package N9

import android.os.Binder
import com.google.android.gms.tasks.TaskCompletionSource

class d_2(@JvmField val kind: Int, @JvmField val source: TaskCompletionSource<Any?>) : Binder() {
    fun complete(result: Any?) = source.trySetResult(result)
}
