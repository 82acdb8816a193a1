// Stand-in for p4.e_2, CleverTap's (R8-named) database helper: an SQLiteOpenHelper whose userEventLogs table
// holds the user event log.
package p4

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

open class e_2(context: Context, name: String?) : SQLiteOpenHelper(context, name, null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE userEventLogs (eventName TEXT, normalizedEventName TEXT, firstTs INTEGER, " +
                "lastTs INTEGER, count INTEGER, deviceID TEXT, PRIMARY KEY (normalizedEventName, deviceID))"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
