// Stand-in for Block Store's restore-credential clear callback (renamed): a binder that completes its task when the service answers.
package blockstore

import android.os.Binder
import android.os.Parcel
import com.google.android.gms.tasks.TaskCompletionSource

class ClearCallback(private val kind: Int, private val completion: TaskCompletionSource<Void?>) : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        completion.trySetResult(null)
        return true
    }
}
