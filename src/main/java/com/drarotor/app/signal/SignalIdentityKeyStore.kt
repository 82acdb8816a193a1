/*
 * Implements libsignal's IdentityKeyStore over the two identity tables of SignalDatabaseHelper.
 * The local identity is the single row with id 1. persistLocalIdentity must write it before
 * getIdentityKeyPair or getLocalRegistrationId, which otherwise throw IllegalStateException from
 * check. Remote keys are stored per name and device id: saving replaces the row, and trust
 * compares against the saved key.
 */
package com.drarotor.app.signal

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.drarotor.app.signal.SignalDatabaseHelper.Companion.TABLE_IDENTITIES
import com.drarotor.app.signal.SignalDatabaseHelper.Companion.TABLE_LOCAL_IDENTITY
import org.signal.libsignal.protocol.IdentityKey
import org.signal.libsignal.protocol.IdentityKeyPair
import org.signal.libsignal.protocol.SignalProtocolAddress
import org.signal.libsignal.protocol.state.IdentityKeyStore

/**
 * The local identity (key pair and registration id) and the remote identities seen per address.
 * A remote identity is trusted on first use and while it matches the one saved for the address.
 */
class SignalIdentityKeyStore(private val dbHelper: SignalDatabaseHelper) : IdentityKeyStore {

    fun persistLocalIdentity(identityKeyPair: ByteArray, registrationId: Int) {
        val values = ContentValues().apply {
            put("id", 1)
            put("key_pair", identityKeyPair)
            put("registration_id", registrationId)
        }
        // CONFLICT_REPLACE overwrites the single row, so a second call swaps the identity and
        // registration id.
        dbHelper.writableDatabase.insertWithOnConflict(
            TABLE_LOCAL_IDENTITY, null, values, SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    override fun getIdentityKeyPair(): IdentityKeyPair {
        dbHelper.readableDatabase.query(
            TABLE_LOCAL_IDENTITY, arrayOf("key_pair"), "id = 1", null, null, null, null
        ).use { cursor ->
            check(cursor.moveToFirst()) { "No local identity" }
            return IdentityKeyPair(cursor.getBlob(0))
        }
    }

    override fun getLocalRegistrationId(): Int {
        dbHelper.readableDatabase.query(
            TABLE_LOCAL_IDENTITY, arrayOf("registration_id"), "id = 1", null, null, null, null
        ).use { cursor ->
            check(cursor.moveToFirst()) { "No local identity" }
            return cursor.getInt(0)
        }
    }

    /**
     * The device id is bound as text. SQLite applies the column's integer affinity, so "2" matches
     * a stored 2.
     */
    override fun getIdentity(address: SignalProtocolAddress): IdentityKey? {
        dbHelper.readableDatabase.query(
            TABLE_IDENTITIES, arrayOf("identity_key"), "name = ? AND device_id = ?",
            arrayOf(address.name, address.deviceId.toString()), null, null, null
        ).use { cursor ->
            return if (cursor.moveToFirst()) IdentityKey(cursor.getBlob(0), 0) else null
        }
    }

    override fun saveIdentity(
        address: SignalProtocolAddress,
        identityKey: IdentityKey
    ): IdentityKeyStore.IdentityChange {
        // The old key is read before the write so the result can compare against it.
        val existing = getIdentity(address)
        val values = ContentValues().apply {
            put("name", address.name)
            put("device_id", address.deviceId)
            put("identity_key", identityKey.serialize())
        }
        dbHelper.writableDatabase.insertWithOnConflict(
            TABLE_IDENTITIES, null, values, SQLiteDatabase.CONFLICT_REPLACE
        )
        // For example, a first save or the same key again gives NEW_OR_UNCHANGED, while a
        // different key gives REPLACED_EXISTING. The new key is stored in every case.
        return if (existing != null && existing != identityKey) {
            IdentityKeyStore.IdentityChange.REPLACED_EXISTING
        } else {
            IdentityKeyStore.IdentityChange.NEW_OR_UNCHANGED
        }
    }

    override fun isTrustedIdentity(
        address: SignalProtocolAddress,
        identityKey: IdentityKey,
        direction: IdentityKeyStore.Direction
    ): Boolean {
        val existing = getIdentity(address)
        // Direction is not consulted. An address with no saved key is trusted, and afterwards only
        // its saved key is.
        return existing == null || existing == identityKey
    }

    fun deleteIdentity(address: SignalProtocolAddress) {
        // After deletion the address has no saved key, so the next key seen is trusted as first
        // use.
        dbHelper.writableDatabase.delete(
            TABLE_IDENTITIES, "name = ? AND device_id = ?",
            arrayOf(address.name, address.deviceId.toString())
        )
    }
}
