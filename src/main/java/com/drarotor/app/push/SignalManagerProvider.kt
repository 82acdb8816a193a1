/*
 * Lazily creates one shared SignalProtocolManager over the Flutter-side signal.db, using a
 * volatile fast path and a double check under the lock. A null result is not cached, so later
 * calls retry until the database exists. reset drops the instance so that the next call builds a
 * new one.
 */
package com.drarotor.app.push

import android.content.Context
import android.util.Log
import com.drarotor.app.signal.SignalProtocolManager
import java.io.File

object SignalManagerProvider {
    private const val TAG = "SignalManagerProvider"

    @Volatile
    private var instance: SignalProtocolManager? = null

    private val lock = Any()

    fun getInstance(context: Context): SignalProtocolManager? {
        instance?.let { return it }
        synchronized(lock) {
            return instance ?: createManager(context).also { instance = it }
        }
    }

    private fun createManager(context: Context): SignalProtocolManager? {
        return try {
            // Resolves to the app data directory plus app_flutter/signal.db, a sibling of files/.
            val dbPath = context.filesDir.parentFile?.absolutePath + "/app_flutter/signal.db"
            val dbFile = File(dbPath)

            if (!dbFile.exists()) {
                Log.w(TAG, "Signal database not found at $dbPath")
                return null
            }

            val manager = SignalProtocolManager(context, dbPath)
            Log.d(TAG, "SignalProtocolManager initialized")
            manager
        } catch (e: Exception) {
            Log.e(TAG, "Failed to initialize SignalProtocolManager", e)
            null
        }
    }

    fun reset() {
        synchronized(lock) {
            instance = null
        }
    }
}
