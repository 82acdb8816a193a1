// Stand-in for storage.DomainResolver, CleverTap's renamed preference reader: a string stored for an account
// (key "<key>:<accountId>" in the preferences "WizRocket").
package storage

import android.content.Context

object DomainResolver {
    @JvmStatic
    fun getString(context: Context, accountId: String, key: String, default: String?): String? =
        context.getSharedPreferences("WizRocket", Context.MODE_PRIVATE).getString("$key:$accountId", default)
}
