/*
 * Keeps outgoing events in one SQLite table so that those whose sending failed can be read back.
 * Callers get the shared helper from getEventsDB, insert an event and keep the returned id, then
 * delete that row or mark it failed. failedEvents returns the marked rows as PendingEvent objects.
 * The write methods swallow database errors: insertEvent reports failure as -1, and deleteEvent
 * and markSyncFailed ignore non-positive ids, which includes that -1.
 */
package app.events

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class EventDatabase(
    context: Context,
    name: String? = "events.db",
    factory: SQLiteDatabase.CursorFactory? = null,
    version: Int = 1
) : SQLiteOpenHelper(context, name, factory, version) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            """
            CREATE TABLE events (
                id                  INTEGER PRIMARY KEY AUTOINCREMENT,
                event_type     TEXT    NOT NULL,
                body           TEXT    NOT NULL,
                created_at     INTEGER NOT NULL,
                is_sync_failed INTEGER NOT NULL DEFAULT 0
            )
        """
        )
    }

    /**
     * Any schema version change drops the table, so every stored event, failed or not, is lost.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS events")
        onCreate(db)
    }

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS events")
        onCreate(db)
    }

    fun insertEvent(eventType: String, body: String): Long {
        return try {
            val values = ContentValues().apply {
                put("event_type", eventType)
                put("body", body)
                put("created_at", System.currentTimeMillis())
            }
            // insertOrThrow throws instead of returning -1, so every failure ends in the catch
            // below; a success returns the new row id, which autoincrement keeps positive.
            writableDatabase.insertOrThrow("events", null, values)
        } catch (e: Exception) {
            -1
        }
    }

    fun deleteEvent(id: Long) {
        if (id > 0) {
            try {
                writableDatabase.delete("events", "id = ?", arrayOf(id.toString()))
            } catch (_: Exception) {
            }
        }
    }

    fun markSyncFailed(id: Long) {
        if (id > 0) {
            try {
                writableDatabase.update(
                    "events",
                    ContentValues().apply {
                        // Any nonzero value marks the row as failed, because failedEvents selects
                        // is_sync_failed != 0.
                        put("is_sync_failed", -1)
                    },
                    "id = ?",
                    arrayOf(id.toString())
                )
            } catch (_: Exception) {
            }
        }
    }

    /** The events whose sending failed, oldest first. */
    fun failedEvents(): List<PendingEvent> =
        readableDatabase.query(
            "events", arrayOf("id", "event_type", "body"), "is_sync_failed != 0", null, null, null, "id"
        ).use { c ->
            generateSequence { if (c.moveToNext()) PendingEvent(c.getLong(0), c.getString(1), c.getString(2)) else null }
                .toList()
        }

    companion object {
        @Volatile
        var instance: EventDatabase? = null

        fun getEventsDB(context: Context): EventDatabase {
            return instance ?: synchronized(this) {
                // The second check inside the lock stops two racing threads from each building a
                // helper. The application context is stored rather than the caller's context.
                instance ?: EventDatabase(context = context.applicationContext).also { instance = it }
            }
        }
    }
}
