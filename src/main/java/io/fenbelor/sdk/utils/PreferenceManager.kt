package io.fenbelor.sdk.utils

import android.content.Context

/**
 * The SDK's own preferences file. Also holds the API base URL setting (KEY_API_BASE_URL).
 */
internal class PreferenceManager(context: Context) {
    private val preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    // An absent key reads as "".
    fun getString(key: String): String = preferences.getString(key, null) ?: ""

    fun saveStringSynchronously(key: String, value: String): Boolean = preferences.edit().putString(key, value).commit()

    companion object {
        const val PREFS_NAME = "fenbelor_sdk"
        const val KEY_API_BASE_URL = "api_base_url"
    }
}
