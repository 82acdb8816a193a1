/*
 * Stores one-time prekey records as serialized blobs in one SQLite table keyed by id, through
 * SignalDatabaseHelper. Each method is a single query or write with no explicit transaction.
 */
package com.drarotor.app.signal

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.drarotor.app.signal.SignalDatabaseHelper.Companion.TABLE_PREKEYS
import org.signal.libsignal.protocol.InvalidKeyIdException
import org.signal.libsignal.protocol.state.PreKeyRecord
import org.signal.libsignal.protocol.state.PreKeyStore

/** One-time prekeys by id; libsignal removes one once a prekey message has used it. */
class SignalPreKeyStore(private val dbHelper: SignalDatabaseHelper) : PreKeyStore {

    /**
     * A missing id throws InvalidKeyIdException rather than returning null.
     */
    override fun loadPreKey(preKeyId: Int): PreKeyRecord {
        dbHelper.readableDatabase.query(
            TABLE_PREKEYS, arrayOf("record"), "id = ?", arrayOf(preKeyId.toString()), null, null, null
        ).use { cursor ->
            if (!cursor.moveToFirst()) throw InvalidKeyIdException("No such prekey: $preKeyId")
            return PreKeyRecord(cursor.getBlob(0))
        }
    }

    override fun storePreKey(preKeyId: Int, record: PreKeyRecord) {
        val values = ContentValues().apply {
            put("id", preKeyId)
            put("record", record.serialize())
        }
        // CONFLICT_REPLACE lets storing under an existing id overwrite the old record instead of
        // failing.
        dbHelper.writableDatabase.insertWithOnConflict(TABLE_PREKEYS, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * Selects only the id column; true when any row matches.
     */
    override fun containsPreKey(preKeyId: Int): Boolean {
        dbHelper.readableDatabase.query(
            TABLE_PREKEYS, arrayOf("id"), "id = ?", arrayOf(preKeyId.toString()), null, null, null
        ).use { cursor ->
            return cursor.moveToFirst()
        }
    }

    /**
     * Deleting an id that has no row is a no-op.
     */
    override fun removePreKey(preKeyId: Int) {
        dbHelper.writableDatabase.delete(TABLE_PREKEYS, "id = ?", arrayOf(preKeyId.toString()))
    }
}
