/*
 * Persists session records in one SQLite table, looked up by the pair of address name and device
 * id. find is the single lookup path: loadSession falls back to a fresh SessionRecord, while
 * loadExistingSessions throws NoSessionException at the first missing address. Stores replace on
 * conflict. Deletes match either one device or every device of a name.
 */
package com.drarotor.app.signal

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.drarotor.app.signal.SignalDatabaseHelper.Companion.TABLE_SESSIONS
import org.signal.libsignal.protocol.NoSessionException
import org.signal.libsignal.protocol.SignalProtocolAddress
import org.signal.libsignal.protocol.state.SessionRecord
import org.signal.libsignal.protocol.state.SessionStore

/** Session records by address; an address with none stored loads as a new, empty SessionRecord. */
class SignalSessionStore(private val dbHelper: SignalDatabaseHelper) : SessionStore {

    /**
     * Returns null when no row matches; the device id is bound as text in the selection.
     */
    private fun find(address: SignalProtocolAddress): SessionRecord? {
        dbHelper.readableDatabase.query(
            TABLE_SESSIONS, arrayOf("record"), "name = ? AND device_id = ?",
            arrayOf(address.name, address.deviceId.toString()), null, null, null
        ).use { cursor ->
            return if (cursor.moveToFirst()) SessionRecord(cursor.getBlob(0)) else null
        }
    }

    override fun loadSession(address: SignalProtocolAddress): SessionRecord {
        return find(address) ?: SessionRecord()
    }

    /**
     * Results keep the order of addresses; an empty list returns an empty list without querying.
     */
    override fun loadExistingSessions(addresses: List<SignalProtocolAddress>): List<SessionRecord> {
        return addresses.map { address ->
            find(address) ?: throw NoSessionException(address, "No session for $address")
        }
    }

    /**
     * Example: rows for name with devices 1, 2 and 5 give [2, 5], ascending; a name with only
     * device 1, or none, gives an empty list.
     */
    override fun getSubDeviceSessions(name: String): List<Int> {
        // Device 1 is the primary device; the others are its sub-devices.
        dbHelper.readableDatabase.query(
            TABLE_SESSIONS, arrayOf("device_id"), "name = ? AND device_id != 1", arrayOf(name),
            null, null, "device_id"
        ).use { cursor ->
            val deviceIds = ArrayList<Int>()
            while (cursor.moveToNext()) deviceIds.add(cursor.getInt(0))
            return deviceIds
        }
    }

    override fun storeSession(address: SignalProtocolAddress, record: SessionRecord) {
        val values = ContentValues().apply {
            put("name", address.name)
            put("device_id", address.deviceId)
            put("record", record.serialize())
        }
        // CONFLICT_REPLACE lets a new record for the same address overwrite the old one instead of
        // failing.
        dbHelper.writableDatabase.insertWithOnConflict(TABLE_SESSIONS, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    override fun containsSession(address: SignalProtocolAddress): Boolean {
        dbHelper.readableDatabase.query(
            TABLE_SESSIONS, arrayOf("name"), "name = ? AND device_id = ?",
            arrayOf(address.name, address.deviceId.toString()), null, null, null
        ).use { cursor ->
            return cursor.moveToFirst()
        }
    }

    override fun deleteSession(address: SignalProtocolAddress) {
        dbHelper.writableDatabase.delete(
            TABLE_SESSIONS, "name = ? AND device_id = ?", arrayOf(address.name, address.deviceId.toString())
        )
    }

    /**
     * Removes the rows of every device id under name, device 1 included.
     */
    override fun deleteAllSessions(name: String) {
        dbHelper.writableDatabase.delete(TABLE_SESSIONS, "name = ?", arrayOf(name))
    }
}
