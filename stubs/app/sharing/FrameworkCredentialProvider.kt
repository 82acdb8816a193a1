// Stand-in for app.sharing.FrameworkCredentialProvider, the Facebook SDK's renamed FacebookSdk (a sign-in service:
// plain stand-in): the application context and app id it was initialized with.
package app.sharing

import android.content.Context

object FrameworkCredentialProvider {
    private var context: Context? = null
    private var appId: String? = null

    @JvmStatic
    fun sdkInitialize(context: Context, applicationId: String) {
        this.context = context.applicationContext
        appId = applicationId
    }

    @JvmStatic
    fun applicationContext(): Context = context ?: throw IllegalStateException("The SDK has not been initialized")

    @JvmStatic
    fun applicationId(): String = appId ?: throw IllegalStateException("The SDK has not been initialized")
}
