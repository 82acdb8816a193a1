/*
 * Keeps the chat data in a single SQLite file, reached through one process-wide helper that is
 * built lazily and can be torn down or rebuilt under the companion lock. A new file gets every
 * table and index from onCreate, while an older one is brought up to date step by step in
 * onUpgrade. The first open in each process runs an integrity check, which deletes a corrupt file,
 * and then adds any columns still missing. close() takes the write side of accessLock, so it waits
 * until every read-side holder has let go, and the integrityChecked flag is cleared whenever the
 * singleton is reset.
 */
package com.drarotor.app.chat

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

/**
 * SQLite database for chat messages.
 * Uses ReentrantReadWriteLock to allow concurrent database operations while blocking during close.
 */
class ChatDatabaseHelper(
    private val context: Context,
    databaseName: String = DATABASE_NAME
) : SQLiteOpenHelper(context, databaseName, null, DATABASE_VERSION) {

    // Database operations take the read lock; close() takes the write lock and waits for them to finish
    val accessLock = java.util.concurrent.locks.ReentrantReadWriteLock()

    /**
     * ReentrantReadWriteLock can't turn a read hold into a write hold, so this thread's read holds
     * are dropped first and restored afterwards. When the thread already holds the write lock, the
     * count is treated as 0 because the write lock can simply be taken again reentrantly.
     */
    override fun close() {
        val writeLock = accessLock.writeLock()
        val readLock = accessLock.readLock()

        // Release read locks held by this thread to acquire the write lock safely
        // This prevents deadlock if a read operation triggers close()
        val readHoldCount = if (accessLock.writeHoldCount == 0) accessLock.readHoldCount else 0
        // For example, a thread holding two read holds unlocks twice, locks for writing, closes,
        // then locks for reading twice before unlocking the write lock, so it ends with the same
        // two holds it started with.
        for (i in 0 until readHoldCount) {
            readLock.unlock()
        }

        // This blocks until read holders on other threads have released, and any new reader waits
        // until the close has finished.
        writeLock.lock()
        try {
            super.close()
        } finally {
            // Re-acquire read locks if we released them, ensuring proper unlocks
            for (i in 0 until readHoldCount) {
                // Taking read holds while the write lock is still held is a permitted downgrade,
                // so this step can't block. The caller's later unlocks then find the hold count
                // they expect.
                readLock.lock()
            }
            writeLock.unlock()
        }
    }

    companion object {
        private const val TAG = "ChatDatabaseHelper"
        private const val DATABASE_NAME = "chat.db"
        /**
         * Each onUpgrade step is keyed on oldVersion < n, so raising this number needs a matching
         * step there.
         */
        private const val DATABASE_VERSION = 7

        /**
         * Volatile so the unlocked first read in getInstance sees a fully published helper.
         */
        @Volatile
        private var instance: ChatDatabaseHelper? = null

        /**
         * This flag is shared by every helper in the process, not held per instance. Only
         * deleteDatabase and reinitialize clear it, and that is what makes the next open check the
         * file again.
         */
        @Volatile
        private var integrityChecked = false

        /**
         * Double-checked locking: the fast path reads without a lock, and the second check inside
         * synchronized stops two threads from each building a helper. The application context is
         * used so the singleton never holds onto a shorter-lived context.
         */
        fun getInstance(context: Context): ChatDatabaseHelper {
            return instance ?: synchronized(this) {
                instance ?: ChatDatabaseHelper(context.applicationContext, DATABASE_NAME).also {
                    instance = it
                }
            }
        }

        /**
         * Delete the chat database file and reset the instance
         */
        fun deleteDatabase(context: Context): Boolean {
            // This only clears the singleton and does not build a new one; the next getInstance
            // does that. close() waits for read holders first, and any exception, including one
            // thrown by close, is logged and reported as false.
            synchronized(this) {
                try {
                    // Close existing instance first
                    instance?.close()
                    instance = null
                    integrityChecked = false

                    // Delete the database file
                    val deleted = context.deleteDatabase(DATABASE_NAME)
                    Log.d(TAG, "Chat database deleted: $deleted")
                    return deleted
                } catch (e: Exception) {
                    Log.e(TAG, "Error deleting chat database", e)
                    return false
                }
            }
        }

        /**
         * Reinitialize the database
         */
        fun reinitialize(context: Context) {
            // Unlike deleteDatabase, this keeps the file and builds the new helper at once.
            // Constructing the helper doesn't open the file, so the integrity check runs on the
            // next get*Database call.
            synchronized(this) {
                instance?.close()
                instance = null
                integrityChecked = false
                instance = ChatDatabaseHelper(context.applicationContext, DATABASE_NAME)
                Log.d(TAG, "Chat database reinitialized")
            }
        }
    }

    /**
     * An open that finds the file corrupt closes and deletes it (checkAndRecoverIntegrity), so a
     * closed database is opened once more: the caller gets the fresh one built in its place.
     */
    override fun getWritableDatabase(): SQLiteDatabase =
        super.getWritableDatabase().takeIf { it.isOpen } ?: super.getWritableDatabase()

    /**
     * Same single retry as the writable path, for when the integrity check closed and deleted the
     * file during this open.
     */
    override fun getReadableDatabase(): SQLiteDatabase =
        super.getReadableDatabase().takeIf { it.isOpen } ?: super.getReadableDatabase()

    /**
     * This runs only for a file with no stored version. It already writes the current columns, so
     * ensureSchemaComplete finds nothing to add afterwards.
     */
    override fun onCreate(db: SQLiteDatabase) {
        createChatTables(db)
        createChatIndexes(db)
        Log.d(TAG, "Chat database created")
    }

    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
        // WAL mode lets readers run alongside a single writer, and it is set again on every open
        // of the file.
        db.enableWriteAheadLogging()
        if (!integrityChecked) {
            // The volatile flag is checked again under the lock, so only one open per process runs
            // the check.
            synchronized(this@ChatDatabaseHelper) {
                if (!integrityChecked) {
                    checkAndRecoverIntegrity(db)
                    // If the check deleted the file, db is already closed and ALTER would throw,
                    // so the step is skipped. The flag is still set, so the fresh file opened by
                    // the retry in getWritableDatabase is neither checked again nor patched; it
                    // comes from onCreate.
                    if (db.isOpen) ensureSchemaComplete(db)
                    integrityChecked = true
                }
            }
        }
    }

    /**
     * The steps add up in order. For example, a file at version 4 gets surprise_snap_data and
     * ritual_id added and the version 7 tables created, while the checks for versions 2 to 4 are
     * skipped. addColumnIfNotExists lets a step run again safely on a file that already has the
     * column.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Log.d(TAG, "Upgrading chat database from $oldVersion to $newVersion")

        if (oldVersion < 2) addColumnIfNotExists(db, "chat_messages_table", "retry_count", "INTEGER NOT NULL DEFAULT 0")
        if (oldVersion < 3) addColumnIfNotExists(db, "chat_messages_table", "game_content", "TEXT")
        if (oldVersion < 4) {
            addColumnIfNotExists(db, "chat_messages_table", "reply_to_server_id", "INTEGER")
            addColumnIfNotExists(db, "chat_messages_table", "reply_to_media_index", "INTEGER")
        }
        if (oldVersion < 5) addColumnIfNotExists(db, "chat_messages_table", "surprise_snap_data", "TEXT")
        if (oldVersion < 6) addColumnIfNotExists(db, "chat_messages_table", "ritual_id", "INTEGER")
        if (oldVersion < 7) createOrphanEditTables(db)
    }

    /**
     * This runs once per process on the first open. It re-adds any of the six columns that
     * onUpgrade adds up to version 6, covering a file whose stored version is current but whose
     * table lacks one of them.
     */
    private fun ensureSchemaComplete(db: SQLiteDatabase) {
        val missingColumns = listOf(
            Triple("chat_messages_table", "retry_count", "INTEGER NOT NULL DEFAULT 0"),
            Triple("chat_messages_table", "game_content", "TEXT"),
            Triple("chat_messages_table", "reply_to_server_id", "INTEGER"),
            Triple("chat_messages_table", "reply_to_media_index", "INTEGER"),
            Triple("chat_messages_table", "surprise_snap_data", "TEXT"),
            Triple("chat_messages_table", "ritual_id", "INTEGER")
        )

        for ((tableName, columnName, columnDefinition) in missingColumns) {
            addColumnIfNotExists(db, tableName, columnName, columnDefinition)
        }
    }

    /**
     * SQLite accepts ADD COLUMN with NOT NULL only if a non-null default is given, which is why
     * retry_count carries DEFAULT 0. The names are pasted into the SQL, and every caller here
     * passes constants.
     */
    private fun addColumnIfNotExists(db: SQLiteDatabase, tableName: String, columnName: String, columnDefinition: String) {
        if (columnExists(db, tableName, columnName)) return
        db.execSQL("ALTER TABLE $tableName ADD COLUMN $columnName $columnDefinition")
        Log.d(TAG, "Added column $columnName to $tableName")
    }

    private fun checkAndRecoverIntegrity(db: SQLiteDatabase) {
        var cursor: Cursor? = null
        try {
            Log.d(TAG, "Running one-time integrity check")
            cursor = db.rawQuery("PRAGMA integrity_check", null)
            // A query that returns no row at all counts as a pass.
            if (cursor.moveToFirst()) {
                val result = cursor.getString(0)
                if (result != "ok") {
                    Log.e(TAG, "Database integrity check failed: $result")
                    cursor.close()
                    db.close()
                    // databaseName is the name this helper was built with, so a helper built with
                    // a custom name deletes its own file. The companion's deleteDatabase always
                    // deletes DATABASE_NAME.
                    context.deleteDatabase(databaseName)
                    Log.w(TAG, "Corrupted chat database deleted, will be recreated on next access")
                    return
                }
            }
            cursor.close()
            Log.d(TAG, "Integrity check passed")
        } catch (e: Exception) {
            Log.e(TAG, "Integrity check failed with exception", e)
            cursor?.close()
        }
    }

    private fun columnExists(db: SQLiteDatabase, tableName: String, columnName: String): Boolean {
        db.rawQuery("PRAGMA table_info($tableName)", null).use { cursor ->
            val nameIndex = cursor.getColumnIndex("name")
            while (cursor.moveToNext()) {
                if (nameIndex >= 0 && cursor.getString(nameIndex) == columnName) return true
            }
        }
        return false
    }

    /**
     * Every statement uses IF NOT EXISTS, so running this on a file that already has some of the
     * tables leaves those tables unchanged. The fts4 table with the unicode61 tokenizer keeps its
     * own copy of the searchable fields.
     */
    private fun createChatTables(db: SQLiteDatabase) {
        // Partner keys cache table
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS partner_keys_table (
                id INTEGER PRIMARY KEY,
                identity_key TEXT NOT NULL,
                registration_id INTEGER NOT NULL,
                signed_prekey_id INTEGER NOT NULL,
                signed_prekey_public TEXT NOT NULL,
                signed_prekey_signature TEXT NOT NULL,
                one_time_prekey_id INTEGER NOT NULL,
                one_time_prekey_public TEXT NOT NULL,
                kyber_prekey_id INTEGER NOT NULL,
                kyber_prekey_public TEXT NOT NULL,
                kyber_prekey_signature TEXT NOT NULL,
                cached_at INTEGER NOT NULL
            )
        """)

        // Chat messages table
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS chat_messages_table (
                id TEXT PRIMARY KEY,
                from_user_id INTEGER NOT NULL,
                to_user_id INTEGER NOT NULL,
                content TEXT NOT NULL,
                timestamp INTEGER NOT NULL,
                type TEXT NOT NULL DEFAULT 'text',
                status TEXT NOT NULL DEFAULT 'sending',
                server_id INTEGER,
                created_at INTEGER NOT NULL DEFAULT (strftime('%s', 'now')),
                reply_to_server_id INTEGER,
                reply_to_message_id TEXT,
                reply_to_type TEXT,
                reply_to_media_index INTEGER,
                is_deleted INTEGER NOT NULL DEFAULT 0,
                is_favorite INTEGER NOT NULL DEFAULT 0,
                edited_at INTEGER,
                retry_count INTEGER NOT NULL DEFAULT 0,
                game_content TEXT,
                surprise_snap_data TEXT,
                ritual_id INTEGER
            )
        """)

        // Media messages table
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS media_messages_table (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                message_id TEXT NOT NULL REFERENCES chat_messages_table(id) ON DELETE CASCADE,
                media_index INTEGER NOT NULL,
                media_url TEXT NOT NULL,
                media_type TEXT NOT NULL,
                encryption_key BLOB NOT NULL,
                encryption_iv BLOB NOT NULL,
                file_size INTEGER NOT NULL,
                thumbnail TEXT,
                file_name TEXT NOT NULL,
                local_file_path TEXT,
                should_mirror INTEGER NOT NULL DEFAULT 0
            )
        """)

        // Reactions table
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS message_reactions_table (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                message_id TEXT NOT NULL REFERENCES chat_messages_table(id) ON DELETE CASCADE,
                media_index INTEGER,
                emoji TEXT NOT NULL,
                from_user_id INTEGER NOT NULL,
                timestamp INTEGER NOT NULL,
                animation_shown INTEGER NOT NULL DEFAULT 0
            )
        """)

        // Processed message IDs for idempotency
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS processed_message_ids_table (
                message_id TEXT PRIMARY KEY,
                processed_at INTEGER NOT NULL DEFAULT (strftime('%s', 'now'))
            )
        """)

        // Failed message buffer table for retry mechanism
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS failed_message_buffer_table (
                message_id TEXT PRIMARY KEY,
                envelope_json TEXT NOT NULL,
                from_user_id INTEGER NOT NULL,
                to_user_id INTEGER NOT NULL,
                server_id INTEGER,
                failure_reason TEXT NOT NULL,
                retry_count INTEGER NOT NULL DEFAULT 0,
                last_attempt_at INTEGER NOT NULL DEFAULT (strftime('%s', 'now')),
                first_attempt_at INTEGER NOT NULL DEFAULT (strftime('%s', 'now')),
                expires_at INTEGER NOT NULL
            )
        """)

        // Pending edits and deleted message tombstones
        createOrphanEditTables(db)

        // FTS4 virtual table for full-text search
        // Stores message data directly (no external content)
        db.execSQL("""
            CREATE VIRTUAL TABLE IF NOT EXISTS messages_fts USING fts4(
                message_id,
                from_user_id,
                to_user_id,
                body,
                timestamp,
                tokenize=unicode61
            )
        """)

        Log.d(TAG, "Chat tables created")
    }

    /**
     * This is called from createChatTables for new files and from onUpgrade for files older than
     * version 7, so both paths build identical tables. Each table is keyed by message id, which
     * allows one pending edit per target message and one tombstone per deleted message. The expiry
     * and deletion-time indexes serve range scans on those times.
     */
    private fun createOrphanEditTables(db: SQLiteDatabase) {
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS pending_edits_table (
                target_message_id TEXT PRIMARY KEY,
                new_content TEXT NOT NULL,
                edit_timestamp_ms INTEGER NOT NULL,
                expires_at INTEGER NOT NULL
            )
        """)
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_pending_edits_expires_at ON pending_edits_table(expires_at ASC)")

        db.execSQL("""
            CREATE TABLE IF NOT EXISTS deleted_message_tombstones_table (
                message_id TEXT PRIMARY KEY,
                deleted_at INTEGER NOT NULL
            )
        """)
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_tombstones_deleted_at ON deleted_message_tombstones_table(deleted_at ASC)")
    }

    /**
     * This is called only from onCreate. The composite indexes let queries filter by sender and
     * recipient, or by ritual_id, and read the newest rows first.
     */
    private fun createChatIndexes(db: SQLiteDatabase) {
        // Partner keys indexes
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_partner_keys_cached_at ON partner_keys_table(cached_at DESC)")

        // Message indexes
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_chat_messages_conversation ON chat_messages_table(from_user_id, to_user_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_chat_messages_timestamp ON chat_messages_table(timestamp DESC)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_chat_messages_status ON chat_messages_table(status)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_chat_messages_server_id ON chat_messages_table(server_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_chat_messages_conv_ts ON chat_messages_table(from_user_id, to_user_id, timestamp DESC)")

        // Ritual index
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_chat_messages_ritual_id ON chat_messages_table(ritual_id, timestamp DESC)")

        // Media indexes
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_media_message_id ON media_messages_table(message_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_media_message_media_index ON media_messages_table(message_id, media_index)")

        // Reactions indexes
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_reactions_message_id ON message_reactions_table(message_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_reactions_media_index ON message_reactions_table(media_index)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_reactions_message_media ON message_reactions_table(message_id, media_index)")

        // Processed messages index for cleanup queries
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_processed_messages_timestamp ON processed_message_ids_table(processed_at DESC)")

        // Retry queue indexes for efficient queries
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_failed_messages_expires_at ON failed_message_buffer_table(expires_at ASC)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_failed_messages_server_id ON failed_message_buffer_table(server_id ASC)")
        // Ordered by last attempt and then by retry count, so failed messages can be scanned
        // oldest attempt first.
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_failed_messages_retry ON failed_message_buffer_table(last_attempt_at ASC, retry_count ASC)")

        Log.d(TAG, "Chat indexes created")
    }
}
