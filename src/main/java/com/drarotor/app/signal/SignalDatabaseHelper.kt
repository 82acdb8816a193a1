/*
 * Creates, on first open, the tables behind the Signal protocol stores. The local identity is held
 * in one row. Remote identities and sessions are keyed by name and device id. Prekey,
 * signed-prekey and Kyber prekey records are keyed by their numeric id.
 */
package com.drarotor.app.signal

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * SQLite database behind the Signal protocol stores, in the file Dart names (for example
 * <dataDir>/app_flutter/signal.db); a relative name lands in the app's databases folder.
 */
class SignalDatabaseHelper(
    context: Context,
    databasePath: String
) : SQLiteOpenHelper(context, databasePath, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        // CHECK (id = 1) allows at most one local identity row; the identity store always writes
        // id 1 with replace.
        db.execSQL(
            "CREATE TABLE $TABLE_LOCAL_IDENTITY (id INTEGER PRIMARY KEY CHECK (id = 1), " +
                "key_pair BLOB NOT NULL, registration_id INTEGER NOT NULL)"
        )
        db.execSQL(
            "CREATE TABLE $TABLE_IDENTITIES (name TEXT NOT NULL, device_id INTEGER NOT NULL, " +
                "identity_key BLOB NOT NULL, PRIMARY KEY (name, device_id))"
        )
        db.execSQL("CREATE TABLE $TABLE_PREKEYS (id INTEGER PRIMARY KEY, record BLOB NOT NULL)")
        db.execSQL("CREATE TABLE $TABLE_SIGNED_PREKEYS (id INTEGER PRIMARY KEY, record BLOB NOT NULL)")
        // last_resort defaults to 0, so inserts that omit it store a non-last-resort key.
        db.execSQL(
            "CREATE TABLE $TABLE_KYBER_PREKEYS (id INTEGER PRIMARY KEY, record BLOB NOT NULL, " +
                "last_resort INTEGER NOT NULL DEFAULT 0)"
        )
        // The key spans all three columns, so each base key is stored once per Kyber and signed
        // prekey pair.
        db.execSQL(
            "CREATE TABLE $TABLE_KYBER_BASE_KEYS (kyber_id INTEGER NOT NULL, signed_prekey_id INTEGER NOT NULL, " +
                "base_key BLOB NOT NULL, PRIMARY KEY (kyber_id, signed_prekey_id, base_key))"
        )
        db.execSQL(
            "CREATE TABLE $TABLE_SESSIONS (name TEXT NOT NULL, device_id INTEGER NOT NULL, " +
                "record BLOB NOT NULL, PRIMARY KEY (name, device_id))"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        /**
         * onCreate runs only for a new file. Raising this number makes SQLiteOpenHelper call
         * onUpgrade for an existing file.
         */
        private const val DATABASE_VERSION = 1

        const val TABLE_LOCAL_IDENTITY = "local_identity"
        const val TABLE_IDENTITIES = "identities"
        const val TABLE_PREKEYS = "prekeys"
        const val TABLE_SIGNED_PREKEYS = "signed_prekeys"
        const val TABLE_KYBER_PREKEYS = "kyber_prekeys"
        const val TABLE_KYBER_BASE_KEYS = "kyber_base_keys"
        const val TABLE_SESSIONS = "sessions"
    }
}
