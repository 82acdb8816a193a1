/*
 * Keeps signed prekey records as serialized blobs in one SQLite table keyed by id, through the
 * shared SignalDatabaseHelper. Loads by id throw InvalidKeyIdException on a miss. The list load
 * returns every record ordered by id. Stores overwrite an existing row instead of failing.
 */
package com.drarotor.app.signal

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.drarotor.app.signal.SignalDatabaseHelper.Companion.TABLE_SIGNED_PREKEYS
import org.signal.libsignal.protocol.InvalidKeyIdException
import org.signal.libsignal.protocol.state.SignedPreKeyRecord
import org.signal.libsignal.protocol.state.SignedPreKeyStore

/** Signed prekeys by id. */
class SignalSignedPreKeyStore(private val dbHelper: SignalDatabaseHelper) : SignedPreKeyStore {

    /**
     * Throws instead of returning null, so callers can check containsSignedPreKey first to avoid
     * the exception.
     */
    override fun loadSignedPreKey(signedPreKeyId: Int): SignedPreKeyRecord {
        dbHelper.readableDatabase.query(
            TABLE_SIGNED_PREKEYS, arrayOf("record"), "id = ?", arrayOf(signedPreKeyId.toString()),
            null, null, null
        ).use { cursor ->
            if (!cursor.moveToFirst()) throw InvalidKeyIdException("No such signed prekey: $signedPreKeyId")
            return SignedPreKeyRecord(cursor.getBlob(0))
        }
    }

    /**
     * Records come in ascending id order; an empty table yields an empty list.
     */
    override fun loadSignedPreKeys(): List<SignedPreKeyRecord> {
        dbHelper.readableDatabase.query(
            TABLE_SIGNED_PREKEYS, arrayOf("record"), null, null, null, null, "id"
        ).use { cursor ->
            val records = ArrayList<SignedPreKeyRecord>()
            while (cursor.moveToNext()) records.add(SignedPreKeyRecord(cursor.getBlob(0)))
            return records
        }
    }

    /**
     * CONFLICT_REPLACE means storing again under an id swaps in the new record.
     */
    override fun storeSignedPreKey(signedPreKeyId: Int, record: SignedPreKeyRecord) {
        val values = ContentValues().apply {
            put("id", signedPreKeyId)
            put("record", record.serialize())
        }
        dbHelper.writableDatabase.insertWithOnConflict(
            TABLE_SIGNED_PREKEYS, null, values, SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    /**
     * Selects only the id column; true when any row matches.
     */
    override fun containsSignedPreKey(signedPreKeyId: Int): Boolean {
        dbHelper.readableDatabase.query(
            TABLE_SIGNED_PREKEYS, arrayOf("id"), "id = ?", arrayOf(signedPreKeyId.toString()),
            null, null, null
        ).use { cursor ->
            return cursor.moveToFirst()
        }
    }

    /**
     * A missing id deletes nothing and raises no error.
     */
    override fun removeSignedPreKey(signedPreKeyId: Int) {
        dbHelper.writableDatabase.delete(TABLE_SIGNED_PREKEYS, "id = ?", arrayOf(signedPreKeyId.toString()))
    }
}
