package com.drarotor.app.push

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import org.json.JSONObject

/**
 * Provides auth token and user IDs to native code.
 *
 * Two storage layers:
 * - Read: FlutterSharedPreferences (written by Flutter's shared_preferences plugin)
 * - Write: DrarotorAuthBackup (filled by syncAuthData)
 *
 * Setters write to the backup prefs. Getters read FlutterSharedPreferences first,
 * with the backup prefs as fallback.
 */
object AuthManager {
    /**
     * Keys carry the "flutter." prefix that the shared_preferences plugin adds to every key it
     * stores.
     */
    private const val PREFS_NAME = "FlutterSharedPreferences"
    private const val TOKEN_KEY = "flutter.auth_token"
    private const val CURRENT_USER_ID_KEY = "flutter.current_user_id"
    private const val PARTNER_USER_ID_KEY = "flutter.partner_user_id"
    private const val USER_DATA_KEY = "flutter.user_data"

    // DrarotorAuthBackup — primary write target, also used as fallback reads
    private const val BACKUP_PREFS_NAME = "DrarotorAuthBackup"
    private const val BACKUP_TOKEN_KEY = "auth_token"
    private const val BACKUP_CURRENT_USER_ID_KEY = "current_user_id"
    private const val BACKUP_PARTNER_USER_ID_KEY = "partner_user_id"
    private const val BACKUP_COMMS_BASE_URL_KEY = "comms_base_url"
    private const val TAG = "AuthManager"

    private fun getBackupPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(BACKUP_PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Get auth token. FlutterSharedPreferences first, backup fallback.
     */
    fun getAuthToken(context: Context): String? {
        val flutterToken = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(TOKEN_KEY, null)
        // An empty Flutter token counts as missing. The backup value is returned as stored,
        // including an empty string.
        if (!flutterToken.isNullOrEmpty()) {
            return flutterToken
        }
        return getBackupPrefs(context).getString(BACKUP_TOKEN_KEY, null)
    }

    /**
     * Get partner's first name from Flutter SharedPreferences JSON blob.
     */
    fun getPartnerFirstName(context: Context): String? {
        return getJsonField(context, USER_DATA_KEY, "partnerName")
    }

    /**
     * Get user's own first name from Flutter SharedPreferences JSON blob.
     */
    fun getUserFirstName(context: Context): String? {
        return getJsonField(context, USER_DATA_KEY, "firstName")
    }

    // ──────────────────────────────────────────────────────────────────────
    // User IDs — FlutterSharedPreferences first, backup fallback.
    // The stored value may be an Int, a Long or a String.
    // ──────────────────────────────────────────────────────────────────────

    /**
     * Reads a numeric pref without assuming its concrete type. Returns null for missing,
     * non-positive or out-of-range values, so callers can fall through to backup prefs.
     */
    private fun getUserId(context: Context, key: String): Int? {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        if (!prefs.contains(key)) return null

        // prefs.all returns the untyped value; getInt would throw ClassCastException on a stored
        // Long or String.
        return when (val value = prefs.all[key]) {
            is Int -> value.takeIf { it > 0 }
            is Long -> {
                // A Long above Int.MAX_VALUE, e.g. 3_000_000_000, yields null rather than a
                // truncated Int.
                if (value > Int.MAX_VALUE) return null
                value.toInt().takeIf { it > 0 }
            }
            is String -> {
                // "42" parses to 42; "abc" or " 42" fail toLongOrNull and yield null.
                val parsed = value.toLongOrNull() ?: return null
                if (parsed > Int.MAX_VALUE) return null
                parsed.toInt().takeIf { it > 0 }
            }
            else -> null
        }
    }

    /**
     * Get current user ID. FlutterSharedPreferences first, backup fallback.
     */
    fun getCurrentUserId(context: Context): Int? {
        getUserId(context, CURRENT_USER_ID_KEY)?.let { return it }
        // The backup default is 0, so an unset, zero or negative backup ID all return null.
        val backupId = getBackupPrefs(context).getInt(BACKUP_CURRENT_USER_ID_KEY, 0)
        if (backupId > 0) return backupId
        return null
    }

    /**
     * Get partner user ID. FlutterSharedPreferences first, backup fallback.
     */
    fun getPartnerUserId(context: Context): Int? {
        getUserId(context, PARTNER_USER_ID_KEY)?.let { return it }
        val backupId = getBackupPrefs(context).getInt(BACKUP_PARTNER_USER_ID_KEY, 0)
        if (backupId > 0) return backupId
        return null
    }

    /**
     * Get the synced comms base url from the backup prefs.
     */
    fun getCommsBaseUrl(context: Context): String? {
        return getBackupPrefs(context).getString(BACKUP_COMMS_BASE_URL_KEY, null)
    }

    /**
     * Main auth sync method.
     * Writes directly to DrarotorAuthBackup (NOT FlutterSharedPreferences).
     *
     * All values are nullable: a null value is skipped and leaves the stored value unchanged.
     */
    fun syncAuthData(
        context: Context,
        token: String?,
        currentUserId: Int?,
        partnerUserId: Int?,
        commsBaseUrl: String? = null,
    ) {
        val prefs = getBackupPrefs(context).edit()
        // Only null is skipped; an empty token is still written.
        token?.let { prefs.putString(BACKUP_TOKEN_KEY, it) }
        currentUserId?.let { prefs.putInt(BACKUP_CURRENT_USER_ID_KEY, it) }
        partnerUserId?.let { prefs.putInt(BACKUP_PARTNER_USER_ID_KEY, it) }
        commsBaseUrl?.let { prefs.putString(BACKUP_COMMS_BASE_URL_KEY, it) }
        
        // apply() writes to disk asynchronously, but later reads of the backup prefs in this
        // process see the new values at once.
        prefs.apply()
        // Logs whether a token exists, never the token itself.
        Log.d(TAG, "Synced auth data: token=${token != null}, userId=$currentUserId, partnerId=$partnerUserId, commsUrl=$commsBaseUrl")
    }

    /**
     * Copy token and user IDs from the persisted Flutter prefs into the backup prefs.
     */
    fun syncFromFlutterDefaults(context: Context) {
        // A missing Flutter token or invalid user ID becomes null and leaves the backup value
        // unchanged. commsBaseUrl is not passed, so the synced URL is kept.
        val token = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(TOKEN_KEY, null)
        syncAuthData(
            context = context,
            token = token,
            currentUserId = getUserId(context, CURRENT_USER_ID_KEY),
            partnerUserId = getUserId(context, PARTNER_USER_ID_KEY),
        )
    }

    /**
     * Clear all backup auth data.
     * Also clears any pending delivery receipts.
     */
    fun clearBackupAuthData(context: Context) {
        DeliveryReceiptService.clearPending(context)
        val prefs = getBackupPrefs(context).edit()
        // Also removes the comms base URL, so getBaseUrl falls back to production.
        // FlutterSharedPreferences is untouched, so the getters can still return Flutter values.
        prefs.clear()
        prefs.apply()
        Log.d(TAG, "Cleared backup auth data")
    }

    /**
     * Extract a string field from a JSON blob stored in FlutterSharedPreferences.
     */
    private fun getJsonField(context: Context, prefsKey: String, fieldName: String): String? {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val json = prefs.getString(prefsKey, null) ?: return null
        return try {
            val obj = JSONObject(json)
            // optString yields "" when the field is absent; an empty value is returned as null.
            val value = obj.optString(fieldName, "")
            if (value.isNotEmpty()) value else null
        } catch (e: Exception) { null }
    }
}
