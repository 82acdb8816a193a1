// Stand-in for the Facebook app's install referrer content provider (another app on a device; it can't be
// had here). It answers what was inserted for an app id: content://<authority>/<appId> gives one row with
// install_referrer, is_ct and actual_timestamp, or no row when nothing was inserted for that id.
package com.facebook.katana.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

class InstallReferrerProvider : ContentProvider() {
    private val referrers = HashMap<String, ContentValues>()

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val columns = projection ?: COLUMNS
        val cursor = MatrixCursor(columns)
        synchronized(referrers) { referrers[uri.lastPathSegment] }?.let { row -> cursor.addRow(columns.map { row.get(it) }) }
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val appId = uri.lastPathSegment ?: return null
        synchronized(referrers) { referrers[appId] = ContentValues(values) }
        return uri
    }

    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) =
        synchronized(referrers) { if (referrers.remove(uri.lastPathSegment) != null) 1 else 0 }
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        private val COLUMNS = arrayOf("install_referrer", "is_ct", "actual_timestamp")
    }
}
