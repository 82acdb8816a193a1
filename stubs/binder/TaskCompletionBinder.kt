// Stand-in for binder.TaskCompletionBinder, a Play services callback binder (renamed): the service's reply (a status
// code, then a result when the code is 0) completes the task source.
package binder

import android.os.Binder
import android.os.Parcel
import com.google.android.gms.tasks.TaskCompletionSource

class TaskCompletionBinder(@JvmField val kind: Int, private val source: TaskCompletionSource<Any?>) : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        val status = data.readInt()
        if (status == 0) source.trySetResult(data.readString()) else source.trySetException(IllegalStateException("status $status"))
        return true
    }
}
