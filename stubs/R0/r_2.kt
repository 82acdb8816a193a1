// Stand-in for R0.r_2, androidx.credentials' (R8-named) provider factory: d() gives the provider for a
// request. The tree's copy of it is credentials.CredentialProviderFactory (pending: it builds
// app.dispatch5.TaskRunnable); until that builds, this gives the Play services provider stand-in.
package R0

import android.content.Context
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import credentials.CredentialProvider

class r_2(@JvmField val flag: Int, @JvmField val context: Context) {
    companion object {
        @JvmStatic
        fun d(factory: r_2, request: Any): CredentialProvider? =
            CredentialProviderPlayServicesImpl(factory.context).takeIf { it.isAvailableOnDevice() }
    }
}
