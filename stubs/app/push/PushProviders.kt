// Stand-in for CleverTap's PushProviders (renamed): the account's push types, their cached tokens (kept in
// CleverTap's preferences under "<prefKey>:<account id>") and which of them are registered.
package app.push

import android.content.Context
import app.core.StorageHelper
import app.pushtype.PushType
import com.clevertap.android.sdk.CleverTapInstanceConfig

class PushProviders(@JvmField val context: Context, @JvmField val config: CleverTapInstanceConfig, @JvmField val pushTypes: List<PushType>) {
    /** Push type name to whether its token is registered for the current user. */
    @JvmField
    val registered = HashMap<String, Boolean>()

    fun getCachedToken(type: PushType): String? =
        StorageHelper.getPreferences(context, null).getString(type.prefKey + ":" + config.a, null)

    /** A null token stands for the cached one; a type with no token at all is left as it is. */
    fun handleToken(token: String?, register: Boolean, type: PushType) {
        if ((token ?: getCachedToken(type)) != null) registered[type.type] = register
    }
}
