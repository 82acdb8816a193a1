// Stand-in for CleverTap's LoginController state (renamed): the profile state a profile switch
// (app.inbox.SwitchCallable kind 1) resets, with the login's profile pusher, GUID cache, device id,
// identity keys and the GUID found for the login.
package app.login

import android.content.Context
import app.network.AdNetwork
import app.profile.ProfileState
import app.push.PushProviders
import com.clevertap.android.sdk.CleverTapInstanceConfig

class LoginContext(
    context: Context,
    config: CleverTapInstanceConfig,
    pushProviders: PushProviders,
    adNetwork: AdNetwork,
    @JvmField val profileUpdater: Any?,
    @JvmField val components: Any?,
    @JvmField val identity: Any?,
    @JvmField val identitySource: Any?,
) : ProfileState(context, config, pushProviders, adNetwork) {
    @JvmField
    var guid: String? = null
}
