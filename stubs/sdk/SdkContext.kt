// Stand-in for sdk.SdkContext, the Facebook SDK's context accessor under another renamed name: app.sharing.FrameworkCredentialProvider.
package sdk

import android.content.Context
import app.sharing.FrameworkCredentialProvider

object SdkContext {
    @JvmStatic fun getApplicationContext(): Context = FrameworkCredentialProvider.applicationContext()
}
