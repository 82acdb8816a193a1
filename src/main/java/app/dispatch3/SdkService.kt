package app.dispatch3

import android.os.RemoteException

/** The remote ads service: takes a request's payload. */
interface SdkService {
    @Throws(RemoteException::class)
    fun send(payload: Any?)
}
