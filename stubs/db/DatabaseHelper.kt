// Stand-in for CleverTap's DBHelper (renamed): the in-app database with its delayedLegacyInApps table.
package db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DatabaseHelper(context: Context, name: String?) : SQLiteOpenHelper(context, name, null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE delayedLegacyInApps (_id INTEGER PRIMARY KEY AUTOINCREMENT, inAppId TEXT, data TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
