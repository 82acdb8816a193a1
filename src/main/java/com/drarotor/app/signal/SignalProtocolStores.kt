package com.drarotor.app.signal

import android.content.Context

/**
 * Container for all Signal Protocol stores.
 *
 * This centralizes the creation and lifecycle of all stores.
 */
class SignalProtocolStores(context: Context, databasePath: String) {
    /**
     * One helper backs all five stores, so they share a single database at databasePath.
     */
    private val dbHelper = SignalDatabaseHelper(context, databasePath)

    val identityKeyStore = SignalIdentityKeyStore(dbHelper)
    val preKeyStore = SignalPreKeyStore(dbHelper)
    val signedPreKeyStore = SignalSignedPreKeyStore(dbHelper)
    val kyberPreKeyStore = SignalKyberPreKeyStore(dbHelper)
    val sessionStore = SignalSessionStore(dbHelper)

    /**
     * Closes the helper that every store shares, not just one store.
     */
    fun close() {
        dbHelper.close()
    }

    companion object {
        private const val TAG = "SignalProtocolStores"
    }
}
