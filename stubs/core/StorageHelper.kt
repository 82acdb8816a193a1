// Stand-in for core.StorageHelper, CleverTap's StorageHelper (renamed): values in the "WizRocket" preferences,
// an account's keys stored as "key:accountId".
package core

import android.content.Context
import android.content.SharedPreferences

object StorageHelper {
    private fun preferences(context: Context): SharedPreferences = context.getSharedPreferences("WizRocket", 0)

    @JvmStatic
    fun storageKey(accountId: String, key: String): String = "$key:$accountId"

    @JvmStatic
    fun getInt(context: Context, accountId: String, key: String, defaultValue: Int): Int =
        preferences(context).getInt(storageKey(accountId, key), defaultValue)

    @JvmStatic
    fun getBoolean(context: Context, accountId: String, key: String): Boolean =
        preferences(context).getBoolean(storageKey(accountId, key), false)

    @JvmStatic
    fun getString(context: Context, accountId: String, key: String, defaultValue: String?): String? =
        preferences(context).getString(storageKey(accountId, key), defaultValue)

    @JvmStatic
    fun putInt(context: Context, accountId: String, key: String, value: Int) {
        preferences(context).edit().putInt(storageKey(accountId, key), value).apply()
    }

    @JvmStatic
    fun putBoolean(context: Context, accountId: String, key: String, value: Boolean) {
        preferences(context).edit().putBoolean(storageKey(accountId, key), value).apply()
    }

    @JvmStatic
    fun putString(context: Context, accountId: String, key: String, value: String?) {
        preferences(context).edit().putString(storageKey(accountId, key), value).apply()
    }

    @JvmStatic
    fun remove(context: Context, fullKey: String) {
        preferences(context).edit().remove(fullKey).apply()
    }
}
