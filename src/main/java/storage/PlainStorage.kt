package storage

import android.content.SharedPreferences

/**
 * Unencrypted key-value storage of the login SDK (the cached backend state and settings).
 */
class PlainStorage {
    lateinit var sharedPreferences: SharedPreferences

    val prefs: SharedPreferences get() = sharedPreferences

    fun save(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }
}
