// Stand-in for fido.FidoServiceProxy, the FIDO2 service proxy (renamed): its interface descriptor and remote binder.
package fido

import android.os.IBinder

class FidoServiceProxy(@JvmField val remote: IBinder, @JvmField val descriptor: String)
