// Stand-in for Play services' BaseProxy (renamed): a remote binder and its interface descriptor.
package ipc

import android.os.IBinder

open class BaseProxy(@JvmField val remote: IBinder, @JvmField val descriptor: String)
