package io.fenbelor.sdk.utils

import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Meta Install Referrer Provider for Facebook/Instagram attribution.
 *
 * Uses the Facebook App ID from the host app's manifest to query the
 * appropriate Meta content provider.
 *
 * Host app configuration required:
 * ```xml
 * <application>
 *     <meta-data
 *         android:name="com.facebook.sdk.ApplicationId"
 *         android:value="@string/facebook_app_id" />
 *     <!-- OR: -->
 *     <meta-data
 *         android:name="com.fenbelor.FacebookApplicationId"
 *         android:value="your_facebook_app_id" />
 * </application>
 * ```
 */
class MetaInstallReferrerProvider(private val context: Context) {

    companion object {
        private const val TAG = "MetaInstallReferrer"

        private const val FACEBOOK_SDK_APP_ID_KEY = "com.facebook.sdk.ApplicationId"
        private const val FENBELOR_FACEBOOK_APP_ID_KEY = "com.fenbelor.FacebookApplicationId"

        // Content Provider Authorities for Meta apps
        private const val FACEBOOK_PROVIDER_AUTHORITY =
            "com.facebook.katana.provider.InstallReferrerProvider"
        private const val INSTAGRAM_PROVIDER_AUTHORITY =
            "com.instagram.contentprovider.InstallReferrerProvider"
        private const val FACEBOOK_LITE_PROVIDER_AUTHORITY =
            "com.facebook.lite.provider.InstallReferrerProvider"

        // Database column names
        private const val COLUMN_INSTALL_REFERRER = "install_referrer"
        private const val COLUMN_IS_CT = "is_ct"
        private const val COLUMN_ACTUAL_TIMESTAMP = "actual_timestamp"

        // 5 second timeout
        private const val QUERY_TIMEOUT_MS = 5000L
    }

    /**
     * Retrieves Facebook App ID from AndroidManifest meta-data.
     *
     * Checks in order:
     * 1. com.facebook.sdk.ApplicationId
     * 2. com.fenbelor.FacebookApplicationId
     *
     * @return Facebook App ID if found, null otherwise
     */
    private fun getFacebookAppId(): String? {
        // Any failure, including the package lookup, yields null, so a missing ID is never an
        // error.
        return try {
            val packageManager = context.packageManager
            val appInfo = packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            val metaData = appInfo.metaData

            // First check for standard Facebook SDK App ID
            if (metaData?.containsKey(FACEBOOK_SDK_APP_ID_KEY) == true) {
                // An empty value under the Facebook SDK key falls through to the FenbeLor key.
                val appId = metaData.getString(FACEBOOK_SDK_APP_ID_KEY)
                if (!appId.isNullOrEmpty()) {
                    Log.d(TAG, "Found Facebook SDK App ID in manifest")
                    return appId
                }
            }

            // Then check for FenbeLor-specific Facebook App ID
            if (metaData?.containsKey(FENBELOR_FACEBOOK_APP_ID_KEY) == true) {
                val appId = metaData.getString(FENBELOR_FACEBOOK_APP_ID_KEY)
                if (!appId.isNullOrEmpty()) {
                    Log.d(TAG, "Found FenbeLor Facebook App ID in manifest")
                    return appId
                }
            }

            // This is reached when neither key holds a non-empty value, or when metaData itself is
            // null.
            null
        } catch (e: Exception) {
            Log.e(TAG, "Error reading Facebook App ID from manifest: ${e.message}")
            null
        }
    }

    /**
     * Queries the Meta content provider for install referrer data.
     *
     * @param appId Facebook/Instagram App ID
     * @return Map containing install referrer data, or null if not available
     */
    private suspend fun queryMetaContentProvider(appId: String): Map<String, Any>? =
        withTimeout(QUERY_TIMEOUT_MS) {
            // Content-provider and package-manager calls block, so they run on IO. The outer
            // withTimeout caps the whole lookup at QUERY_TIMEOUT_MS; if it fires, the exception
            // reaches getMetaInstallReferrerData, which records it as meta_referrer_error.
            withContext(Dispatchers.IO) {
                var cursor: Cursor? = null
                try {
                    // Check which Meta apps are installed and try their providers
                    // Priority: Facebook -> Instagram -> Facebook Lite

                    val providerUri = when {
                        // The first installed provider wins, in the order Facebook, Instagram,
                        // Facebook Lite. The others are never tried, even if the chosen one
                        // returns no row.
                        context.packageManager.resolveContentProvider(FACEBOOK_PROVIDER_AUTHORITY, 0) != null -> {
                            Log.d(TAG, "Facebook app provider found")
                            Uri.parse("content://$FACEBOOK_PROVIDER_AUTHORITY/$appId")
                        }

                        context.packageManager.resolveContentProvider(INSTAGRAM_PROVIDER_AUTHORITY, 0) != null -> {
                            Log.d(TAG, "Instagram app provider found")
                            Uri.parse("content://$INSTAGRAM_PROVIDER_AUTHORITY/$appId")
                        }

                        context.packageManager.resolveContentProvider(FACEBOOK_LITE_PROVIDER_AUTHORITY, 0) != null -> {
                            Log.d(TAG, "Facebook Lite app provider found")
                            Uri.parse("content://$FACEBOOK_LITE_PROVIDER_AUTHORITY/$appId")
                        }

                        else -> {
                            Log.d(TAG, "No Meta app provider found (Facebook, Instagram, or Facebook Lite)")
                            return@withContext null
                        }
                    }

                    // Not every provider has to return all three columns. Each index is looked up
                    // with getColumnIndex later, and a missing column reads as -1.
                    cursor = context.contentResolver.query(
                        providerUri,
                        arrayOf(
                            COLUMN_INSTALL_REFERRER,
                            COLUMN_IS_CT,
                            COLUMN_ACTUAL_TIMESTAMP
                        ),
                        null,
                        null,
                        null
                    )

                    // Debug: Print complete cursor data
                    if (cursor == null) {
                        Log.d(TAG, "Cursor is NULL - no data returned from provider")
                        return@withContext null
                    }

                    Log.d(TAG, "Cursor is NOT null. Column count: ${cursor.columnCount}")
                    Log.d(TAG, "Cursor row count: ${cursor.count}")
                    Log.d(TAG, "Available columns: ${cursor.columnNames.joinToString(", ")}")

                    // Only the first row is read, and any further rows are ignored.
                    if (!cursor.moveToFirst()) {
                        Log.d(TAG, "Cursor is empty (no rows) - moveToFirst() returned false")
                        return@withContext null
                    }

                    // Debug: Print all cursor data in JSON-like format
                    try {
                        // The dump has its own try, so a failure while logging never stops
                        // extraction. BLOB contents are never read, only labelled.
                        val cursorData = mutableMapOf<String, Any?>()
                        for (i in 0 until cursor.columnCount) {
                            val columnName = cursor.getColumnName(i)
                            val columnType = cursor.getType(i)
                            val value: Any? = when (columnType) {
                                Cursor.FIELD_TYPE_STRING -> cursor.getString(i)
                                Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(i)
                                Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(i)
                                Cursor.FIELD_TYPE_BLOB -> "<BLOB data>"
                                Cursor.FIELD_TYPE_NULL -> null
                                else -> "<Unknown type>"
                            }
                            cursorData[columnName] = value
                        }
                        Log.d(TAG, "Cursor data (JSON-like): $cursorData")
                    } catch (e: Exception) {
                        Log.w(TAG, "Error printing cursor data: ${e.message}")
                    }

                    val referrerIndex = cursor.getColumnIndex(COLUMN_INSTALL_REFERRER)
                    val isCtIndex = cursor.getColumnIndex(COLUMN_IS_CT)
                    val timestampIndex = cursor.getColumnIndex(COLUMN_ACTUAL_TIMESTAMP)

                    // install_referrer is the one required column. Without it, or with a null or
                    // empty value, the result is null rather than a partial map.
                    if (referrerIndex < 0) {
                        Log.w(TAG, "install_referrer column not found in cursor")
                        return@withContext null
                    }

                    val referrerData = cursor.getString(referrerIndex)
                    if (referrerData.isNullOrEmpty()) {
                        Log.d(TAG, "install_referrer is empty")
                        return@withContext null
                    }

                    // The map holds only non-null values. Optional columns that are absent are
                    // left out, not filled with defaults.
                    val result = mutableMapOf<String, Any>()
                    result[COLUMN_INSTALL_REFERRER] = referrerData

                    if (isCtIndex >= 0) {
                        result[COLUMN_IS_CT] = cursor.getInt(isCtIndex)
                    }

                    if (timestampIndex >= 0) {
                        result[COLUMN_ACTUAL_TIMESTAMP] = cursor.getLong(timestampIndex)
                    }

                    // Add source indicator
                    result["source"] = when (providerUri.authority) {
                        // The source label comes from the authority chosen above, so it matches
                        // the provider that was actually queried.
                        FACEBOOK_PROVIDER_AUTHORITY -> "facebook"
                        INSTAGRAM_PROVIDER_AUTHORITY -> "instagram"
                        FACEBOOK_LITE_PROVIDER_AUTHORITY -> "facebook_lite"
                        else -> "unknown"
                    }

                    Log.d(TAG, "Retrieved Meta install referrer from ${result["source"]} (length: ${referrerData.length}, is_ct: ${result[COLUMN_IS_CT]})")
                    result

                } catch (e: SecurityException) {
                    // A provider that refuses access is treated the same as one with no data: the
                    // result is null and nothing is thrown.
                    Log.w(TAG, "Security exception querying Meta content provider: ${e.message}")
                    null
                } catch (e: Exception) {
                    Log.w(TAG, "Error querying Meta content provider: ${e.message}")
                    null
                } finally {
                    // This runs on every early return after the query, so the cursor is closed
                    // whichever way the block exits.
                    cursor?.close()
                }
            }
        }

    /**
     * Retrieves Meta (Facebook/Instagram) install referrer data.
     *
     * This is the main entry point for querying Meta install referrer.
     * It checks for the host app's Facebook App ID and queries the appropriate Meta content provider.
     *
     * @return Map containing Meta install referrer data:
     *   - `install_referrer`: Raw referrer string
     *   - `is_ct`: Click-through flag
     *   - `actual_timestamp`: Timestamp reported by the provider
     *   - `source`: "facebook", "instagram" or "facebook_lite" indicating which app provided the data
     *   - `meta_referrer_error`: Error message if retrieval failed
     *   - Or empty map if no Meta referrer available
     */
    suspend fun getMetaInstallReferrerData(): Map<String, Any> = withContext(Dispatchers.IO) {
        // The map stays empty when no app ID is configured or no referrer is available. Callers
        // see an empty map, not an error key.
        val result = mutableMapOf<String, Any>()

        try {
            // Step 1: Get Facebook App ID from manifest
            val appId = getFacebookAppId()
            if (appId.isNullOrEmpty()) {
                Log.d(TAG, "Facebook App ID not found in manifest. Skipping Meta Install Referrer collection.")
                return@withContext result
            }

            // Only the masked form is logged, so the full app ID never reaches the log.
            Log.d(TAG, "Found Facebook App ID in manifest: ${maskAppId(appId)}")

            // Step 2: Query Meta content provider
            val metaData = queryMetaContentProvider(appId)

            if (metaData != null) {
                result.putAll(metaData)
                Log.d(TAG, "Successfully retrieved Meta install referrer from ${metaData["source"]}")
            } else {
                Log.d(TAG, "No Meta install referrer data available")
            }

        } catch (e: Exception) {
            Log.w(TAG, "Error retrieving Meta install referrer: ${e.message}")
            // The error key appears only when an exception escapes, including a query timeout. The
            // map then holds just this entry.
            result["meta_referrer_error"] = e.message ?: "Unknown error"
        }

        result
    }
}

/**
 * Masks App ID for logging (don't expose the full ID in logs)
 */
private fun maskAppId(appId: String): String {
    // "1234567890" logs as "123...890". IDs of six characters or fewer become "***", so a short ID
    // is never partly exposed.
    return if (appId.length > 6) {
        "${appId.take(3)}...${appId.takeLast(3)}"
    } else {
        "***"
    }
}
