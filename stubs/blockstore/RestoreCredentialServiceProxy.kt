// Stand-in for Block Store's restore-credential service proxy (renamed): a one-way transaction to the remote binder; the parcel is recycled.
package blockstore

import android.os.IBinder
import android.os.Parcel

class RestoreCredentialServiceProxy(@JvmField val remote: IBinder) {
    fun transact(data: Parcel, code: Int) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }
    }
}
