/*
 * Keeps Kyber prekey records as serialized blobs in a SQLite table reached through
 * SignalDatabaseHelper, each with a last_resort flag, plus a second table of base keys tied to
 * each key id. Writes that touch both tables run in one transaction, so a key row and its base-key
 * rows change together or not at all. store clears an id's base-key rows before replacing its
 * record. markKyberPreKeyUsed reads the flag to choose between deleting the key and recording the
 * base key.
 */
package com.drarotor.app.signal

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.drarotor.app.signal.SignalDatabaseHelper.Companion.TABLE_KYBER_BASE_KEYS
import com.drarotor.app.signal.SignalDatabaseHelper.Companion.TABLE_KYBER_PREKEYS
import org.signal.libsignal.protocol.InvalidKeyIdException
import org.signal.libsignal.protocol.ReusedBaseKeyException
import org.signal.libsignal.protocol.ecc.ECPublicKey
import org.signal.libsignal.protocol.state.KyberPreKeyRecord
import org.signal.libsignal.protocol.state.KyberPreKeyStore

/**
 * Kyber prekeys by id. A one-time key is dropped once used; a last-resort key stays and remembers
 * the base keys it was used with, so the same base key with the same signed prekey is refused.
 */
class SignalKyberPreKeyStore(private val dbHelper: SignalDatabaseHelper) : KyberPreKeyStore {

    /**
     * An id with no row throws InvalidKeyIdException instead of returning null.
     */
    override fun loadKyberPreKey(kyberPreKeyId: Int): KyberPreKeyRecord {
        dbHelper.readableDatabase.query(
            TABLE_KYBER_PREKEYS, arrayOf("record"), "id = ?", arrayOf(kyberPreKeyId.toString()),
            null, null, null
        ).use { cursor ->
            if (!cursor.moveToFirst()) throw InvalidKeyIdException("No such Kyber prekey: $kyberPreKeyId")
            return KyberPreKeyRecord(cursor.getBlob(0))
        }
    }

    /**
     * Returns every stored record in ascending id order, last-resort and one-time alike; an empty
     * table gives an empty list.
     */
    override fun loadKyberPreKeys(): List<KyberPreKeyRecord> {
        dbHelper.readableDatabase.query(
            TABLE_KYBER_PREKEYS, arrayOf("record"), null, null, null, null, "id"
        ).use { cursor ->
            val records = ArrayList<KyberPreKeyRecord>()
            while (cursor.moveToNext()) records.add(KyberPreKeyRecord(cursor.getBlob(0)))
            return records
        }
    }

    /**
     * Flag 0 marks a one-time key, so markKyberPreKeyUsed deletes it on first use.
     */
    override fun storeKyberPreKey(kyberPreKeyId: Int, record: KyberPreKeyRecord) {
        store(kyberPreKeyId, record, false)
    }

    /**
     * Flag 1 marks a last-resort key, so markKyberPreKeyUsed keeps it and records each base key
     * instead.
     */
    fun storeLastResortKyberPreKey(kyberPreKeyId: Int, record: KyberPreKeyRecord) {
        store(kyberPreKeyId, record, true)
    }

    private fun store(kyberPreKeyId: Int, record: KyberPreKeyRecord, lastResort: Boolean) {
        val db = dbHelper.writableDatabase
        val values = ContentValues().apply {
            put("id", kyberPreKeyId)
            put("record", record.serialize())
            put("last_resort", if (lastResort) 1 else 0)
        }
        // If either write throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back the delete as well.
        db.beginTransaction()
        try {
            // A new key under an old id starts with no used base keys.
            db.delete(TABLE_KYBER_BASE_KEYS, "kyber_id = ?", arrayOf(kyberPreKeyId.toString()))
            // CONFLICT_REPLACE swaps out a row that clashes with a table constraint instead of
            // failing.
            db.insertWithOnConflict(TABLE_KYBER_PREKEYS, null, values, SQLiteDatabase.CONFLICT_REPLACE)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun containsKyberPreKey(kyberPreKeyId: Int): Boolean {
        dbHelper.readableDatabase.query(
            TABLE_KYBER_PREKEYS, arrayOf("id"), "id = ?", arrayOf(kyberPreKeyId.toString()),
            null, null, null
        ).use { cursor ->
            return cursor.moveToFirst()
        }
    }

    /**
     * Deletes the key and its base-key rows in one transaction; an unknown id deletes nothing and
     * raises no error.
     */
    fun removeKyberPreKey(kyberPreKeyId: Int) {
        val db = dbHelper.writableDatabase
        db.beginTransaction()
        try {
            db.delete(TABLE_KYBER_PREKEYS, "id = ?", arrayOf(kyberPreKeyId.toString()))
            db.delete(TABLE_KYBER_BASE_KEYS, "kyber_id = ?", arrayOf(kyberPreKeyId.toString()))
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Example: key 7 flagged last resort, signed prekey 3, base key B; the first call inserts (7,
     * 3, B); a repeat the table refuses throws ReusedBaseKeyException and rolls back. If key 7 is
     * one-time, its row is deleted.
     */
    override fun markKyberPreKeyUsed(kyberPreKeyId: Int, signedPreKeyId: Int, baseKey: ECPublicKey) {
        val db = dbHelper.writableDatabase
        db.beginTransaction()
        try {
            // An unknown id reads as not last resort, so the else branch runs and its delete
            // removes nothing.
            val lastResort = db.query(
                TABLE_KYBER_PREKEYS, arrayOf("last_resort"), "id = ?", arrayOf(kyberPreKeyId.toString()),
                null, null, null
            ).use { cursor -> cursor.moveToFirst() && cursor.getInt(0) != 0 }
            if (lastResort) {
                val values = ContentValues().apply {
                    put("kyber_id", kyberPreKeyId)
                    put("signed_prekey_id", signedPreKeyId)
                    put("base_key", baseKey.serialize())
                }
                val row = db.insertWithOnConflict(TABLE_KYBER_BASE_KEYS, null, values, SQLiteDatabase.CONFLICT_IGNORE)
                // -1 means the row was not inserted; throwing before setTransactionSuccessful
                // rolls the transaction back.
                if (row == -1L) {
                    throw ReusedBaseKeyException("Base key already used with Kyber prekey $kyberPreKeyId")
                }
            } else {
                db.delete(TABLE_KYBER_PREKEYS, "id = ?", arrayOf(kyberPreKeyId.toString()))
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
