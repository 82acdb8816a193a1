/*
 * Stores chat data in SQLite through a ChatDatabaseHelper: messages with their media items and
 * reactions, a full-text search table, edits buffered for messages not yet stored, deletion
 * tombstones, processed-id records for deduplication, a retry buffer for failed messages and one
 * row of cached partner keys. Messages go in and come out as string-keyed maps. Reads map each
 * message row, then attach media and reactions with batched IN queries. An edit that arrives
 * before its message is parked by editMessage and applied when saveMessage later stores that
 * message. Writes that span several tables, such as saving, editing and deleting, run inside one
 * transaction, and several write paths keep delivery status from moving backward.
 */
package com.drarotor.app.chat

import app.analytics.AnalyticsLogger
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log
import kotlin.concurrent.withLock
import org.json.JSONObject

/**
 * Holds no state besides the helper. Public methods fetch the readable or writable database from
 * it on each call, and the private helpers receive that handle as a parameter. Only
 * getConversationMessages and getConversationMessagesPaginated take dbHelper.accessLock's read
 * lock; the other methods do no locking here.
 */
class ChatDatabaseManager(private val dbHelper: ChatDatabaseHelper) {

    companion object {
        private const val TAG = "ChatDatabaseManager"
        /**
         * Tombstone lifetime in milliseconds: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms.
         * cleanupOldProcessedMessages removes tombstones whose deleted_at is older than now minus
         * this value.
         */
        private const val TOMBSTONE_TTL_MS = 30L * 24 * 60 * 60 * 1000
        /**
         * Lifetime of a buffered edit: 7 days = 604,800,000 ms. bufferPendingEdit stores
         * expires_at = now + this value, and cleanupOldProcessedMessages deletes rows once that
         * time has passed.
         */
        private const val PENDING_EDIT_TTL_MS = 7L * 24 * 60 * 60 * 1000
    }

    /**
     * Result of editMessage. APPLIED means the stored row was rewritten. BUFFERED means no row
     * exists yet, so the edit was parked in pending_edits_table. TARGET_DELETED means the row is
     * soft-deleted, or a tombstone records that it was hard-deleted.
     */
    enum class EditMessageResult(val value: String) { APPLIED("applied"), BUFFERED("buffered"), TARGET_DELETED("target_deleted") }
    /**
     * An edit buffered for a message that has not arrived yet. saveMessage consumes it and applies
     * it unless the incoming copy carries an edit at least as new.
     */
    data class PendingEdit(val newContent: String, val editTimestampMs: Long)
    /**
     * The id and raw game_content JSON of one candidate row. All candidates are collected before
     * disableCtaByGameIdIfOlder rewrites any of them.
     */
    data class GameContentRow(val id: String, val gameContent: String)

    // MARK: - Cached Column Indices (to avoid repeated getColumnIndexOrThrow calls)

    class MessageColumnIndices(cursor: Cursor) {
        /**
         * Built once per cursor by mapMessagesWithRelations. getColumnIndexOrThrow makes a query
         * that lacks a required column fail here, before any row is read, instead of partway
         * through mapping.
         */
        val id = cursor.getColumnIndexOrThrow("id")
        val fromUserId = cursor.getColumnIndexOrThrow("from_user_id")
        val toUserId = cursor.getColumnIndexOrThrow("to_user_id")
        val content = cursor.getColumnIndexOrThrow("content")
        val timestamp = cursor.getColumnIndexOrThrow("timestamp")
        val type = cursor.getColumnIndexOrThrow("type")
        val status = cursor.getColumnIndexOrThrow("status")
        val serverId = cursor.getColumnIndexOrThrow("server_id")
        val createdAt = cursor.getColumnIndexOrThrow("created_at")
        /**
         * This column and reply_to_media_index, surprise_snap_data and ritual_id use
         * getColumnIndex. A table without them yields -1, and mapMessageWithIndices then maps
         * those keys to null instead of throwing.
         */
        val replyToServerId = cursor.getColumnIndex("reply_to_server_id") // Returns -1 if missing
        val replyToMessageId = cursor.getColumnIndexOrThrow("reply_to_message_id")
        val replyToType = cursor.getColumnIndexOrThrow("reply_to_type")
        val replyToMediaIndex = cursor.getColumnIndex("reply_to_media_index") // Returns -1 if missing
        val isDeleted = cursor.getColumnIndexOrThrow("is_deleted")
        val isFavorite = cursor.getColumnIndexOrThrow("is_favorite")
        val editedAt = cursor.getColumnIndexOrThrow("edited_at")
        val retryCount = cursor.getColumnIndexOrThrow("retry_count")
        val gameContent = cursor.getColumnIndexOrThrow("game_content")
        val surpriseSnapData = cursor.getColumnIndex("surprise_snap_data") // Returns -1 if missing (old DB)
        val ritualId = cursor.getColumnIndex("ritual_id") // Returns -1 if missing (old DB)
    }

    // Helper to safely get readable database (returns null if database is closed/locked)
    private fun getReadableDatabaseOrNull(): SQLiteDatabase? {
        // Any exception while opening, and a handle that is not open, both become null. The read
        // methods then return their empty default (an empty list, null, 0 or false) instead of
        // throwing.
        return try {
            val db = dbHelper.readableDatabase
            if (db.isOpen) db else null
        } catch (e: Exception) {
            Log.w(TAG, "Database not available for read operation", e)
            null
        }
    }

    // MARK: - Helper: Cursor column extraction with safe null handling

    private fun getIntOrNull(cursor: Cursor, columnIndex: Int): Int? {
        // Checks isNull first, so SQL NULL comes back as Kotlin null rather than as a number.
        // getLongOrNull and getStringOrNull follow the same pattern.
        return if (cursor.isNull(columnIndex)) null else cursor.getInt(columnIndex)
    }

    private fun getLongOrNull(cursor: Cursor, columnIndex: Int): Long? {
        return if (cursor.isNull(columnIndex)) null else cursor.getLong(columnIndex)
    }

    private fun getStringOrNull(cursor: Cursor, columnIndex: Int): String? {
        return if (cursor.isNull(columnIndex)) null else cursor.getString(columnIndex)
    }

    // MARK: - Helper: Build message map from cursor with pre-cached column indices

    private fun mapMessageWithIndices(cursor: Cursor, idx: MessageColumnIndices): Map<String, Any?> {
        // Builds one message map from the current row. The is_deleted and is_favorite flags become
        // Booleans (1 → true, any other value → false). The four optional columns become null when
        // their index is -1. media_items and reactions are added afterwards by
        // mapMessagesWithRelations.
        return mapOf(
            "id" to cursor.getString(idx.id),
            "from_user_id" to cursor.getInt(idx.fromUserId),
            "to_user_id" to cursor.getInt(idx.toUserId),
            "content" to cursor.getString(idx.content),
            "timestamp" to cursor.getLong(idx.timestamp),
            "type" to cursor.getString(idx.type),
            "status" to cursor.getString(idx.status),
            "server_id" to getIntOrNull(cursor, idx.serverId),
            "created_at" to cursor.getLong(idx.createdAt),
            "reply_to_server_id" to if (idx.replyToServerId >= 0) getIntOrNull(cursor, idx.replyToServerId) else null,
            "reply_to_message_id" to getStringOrNull(cursor, idx.replyToMessageId),
            "reply_to_type" to getStringOrNull(cursor, idx.replyToType),
            "reply_to_media_index" to if (idx.replyToMediaIndex >= 0) getIntOrNull(cursor, idx.replyToMediaIndex) else null,
            "is_deleted" to (cursor.getInt(idx.isDeleted) == 1),
            "is_favorite" to (cursor.getInt(idx.isFavorite) == 1),
            "edited_at" to getLongOrNull(cursor, idx.editedAt),
            "retry_count" to cursor.getInt(idx.retryCount),
            "game_content" to getStringOrNull(cursor, idx.gameContent),
            "surprise_snap_data" to if (idx.surpriseSnapData >= 0) getStringOrNull(cursor, idx.surpriseSnapData) else null,
            "ritual_id" to if (idx.ritualId >= 0) getIntOrNull(cursor, idx.ritualId) else null
        )
    }

    // MARK: - Helper: Map cursor to message maps with their media items and reactions

    private fun mapMessagesWithRelations(db: SQLiteDatabase, cursor: Cursor): List<Map<String, Any?>> {
        // Reads every row first, then loads media and reactions for all collected ids with two
        // batched queries instead of two queries per message, and merges them in. Input row order
        // is kept, so callers that query in DESC order reverse the result themselves.
        val messages = mutableListOf<Map<String, Any?>>()
        // A set, so a repeated id is bound into the IN list once, while its map still appears once
        // per cursor row.
        val messageIds = mutableSetOf<String>()

        // An empty cursor returns here, before MessageColumnIndices is built, so no column lookup
        // runs on an empty result.
        if (!cursor.moveToFirst()) return emptyList()

        // Cache column indices once before iterating
        val idx = MessageColumnIndices(cursor)

        do {
            val messageId = cursor.getString(idx.id)
            messageIds.add(messageId)
            messages.add(mapMessageWithIndices(cursor, idx))
        } while (cursor.moveToNext())

        if (messages.isEmpty()) return emptyList()

        // Batch load all media items for all messages at once
        val mediaItemsByMessage = mutableMapOf<String, MutableList<Map<String, Any?>>>()
        // Media rows arrive ordered by media_index, and getOrPut appends them in cursor order.
        // Each message's rows fall into a single batch, so its media_items list ends up in
        // ascending media_index.
        queryInBatches(db, messageIds, "SELECT * FROM media_messages_table WHERE message_id IN (%s) ORDER BY media_index ASC") { mediaCursor ->
            val mediaMessageId = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow("message_id"))
            mediaItemsByMessage.getOrPut(mediaMessageId) { mutableListOf() }.add(mapMediaItem(mediaCursor))
        }

        // Batch load all reactions for all messages at once
        val reactionsByMessage = mutableMapOf<String, MutableList<Map<String, Any?>>>()
        // Reactions are grouped the same way and keep ascending timestamp order within each
        // message.
        queryInBatches(db, messageIds, "SELECT * FROM message_reactions_table WHERE message_id IN (%s) ORDER BY timestamp ASC") { reactionCursor ->
            val reactionMessageId = reactionCursor.getString(reactionCursor.getColumnIndexOrThrow("message_id"))
            reactionsByMessage.getOrPut(reactionMessageId) { mutableListOf() }.add(mapReaction(reactionCursor))
        }

        // Assemble results using pre-loaded data
        return messages.map { message ->
            val messageId = message["id"] as String
            // The row map is read-only, so it is copied before the relations are attached. A
            // message with no media or no reactions gets an empty list, so both keys are present
            // on every returned map.
            val mutable = message.toMutableMap()
            mutable["media_items"] = mediaItemsByMessage[messageId] ?: emptyList<Map<String, Any?>>()
            mutable["reactions"] = reactionsByMessage[messageId] ?: emptyList<Map<String, Any?>>()
            mutable
        }
    }

    /**
     * Maps the current media row. The key and iv BLOBs are returned Base64-encoded with NO_WRAP,
     * which means no line breaks; this is the same text form saveMessage decodes on the way in. A
     * zero-length BLOB stored for a keyless item encodes to an empty string.
     */
    private fun mapMediaItem(cursor: Cursor): Map<String, Any?> {
        return mapOf(
            "id" to cursor.getInt(cursor.getColumnIndexOrThrow("id")),
            "message_id" to cursor.getString(cursor.getColumnIndexOrThrow("message_id")),
            "media_index" to cursor.getInt(cursor.getColumnIndexOrThrow("media_index")),
            "media_url" to cursor.getString(cursor.getColumnIndexOrThrow("media_url")),
            "media_type" to cursor.getString(cursor.getColumnIndexOrThrow("media_type")),
            "encryption_key" to android.util.Base64.encodeToString(
                cursor.getBlob(cursor.getColumnIndexOrThrow("encryption_key")),
                android.util.Base64.NO_WRAP
            ),
            "encryption_iv" to android.util.Base64.encodeToString(
                cursor.getBlob(cursor.getColumnIndexOrThrow("encryption_iv")),
                android.util.Base64.NO_WRAP
            ),
            "file_size" to cursor.getInt(cursor.getColumnIndexOrThrow("file_size")),
            // Handle NULL thumbnail (no placeholder)
            "thumbnail" to getStringOrNull(cursor, cursor.getColumnIndexOrThrow("thumbnail")),
            "file_name" to cursor.getString(cursor.getColumnIndexOrThrow("file_name")),
            // Return NULL if local_file_path is NULL
            "local_file_path" to getStringOrNull(cursor, cursor.getColumnIndexOrThrow("local_file_path")),
            "should_mirror" to (cursor.getInt(cursor.getColumnIndexOrThrow("should_mirror")) == 1)
        )
    }

    /**
     * media_index is read with a null check because reactions are stored either with a media index
     * or with NULL, and removeReaction and reactionExists match those two cases separately.
     * animation_shown becomes a Boolean.
     */
    private fun mapReaction(cursor: Cursor): Map<String, Any?> {
        return mapOf(
            "id" to cursor.getInt(cursor.getColumnIndexOrThrow("id")),
            "message_id" to cursor.getString(cursor.getColumnIndexOrThrow("message_id")),
            "media_index" to getIntOrNull(cursor, cursor.getColumnIndexOrThrow("media_index")), // Safe null handling
            "emoji" to cursor.getString(cursor.getColumnIndexOrThrow("emoji")),
            "from_user_id" to cursor.getInt(cursor.getColumnIndexOrThrow("from_user_id")),
            "timestamp" to cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")),
            "animation_shown" to (cursor.getInt(cursor.getColumnIndexOrThrow("animation_shown")) == 1)
        )
    }

    /**
     * Starts with moveToNext, so it expects a fresh cursor positioned before the first row; a
     * cursor already moved would lose its current row.
     */
    private fun mapReactions(cursor: Cursor): List<Map<String, Any?>> {
        val reactions = mutableListOf<Map<String, Any?>>()
        while (cursor.moveToNext()) {
            reactions.add(mapReaction(cursor))
        }
        return reactions
    }

    /**
     * Runs sqlTemplate once per chunk of ids, replacing %s with one ? per id and binding the ids
     * as arguments. Example: 2,100 ids run three queries with 999, 999 and 102 placeholders. The
     * callback receives each row of each query in turn.
     */
    private inline fun queryInBatches(
        database: SQLiteDatabase,
        ids: Collection<String>,
        sqlTemplate: String,
        callback: (Cursor) -> Unit
    ) {
        // 999 keeps each statement within SQLite's traditional bound-parameter limit;
        // updateMessageStatusByServerIds uses the same chunk size.
        ids.chunked(999).forEach { batch ->
            if (!database.isOpen) return
            val placeholders = batch.joinToString(",", transform = { "?" })
            // String.format fills the single %s. A literal percent sign in a template would have
            // to be written as %% to survive formatting.
            val sql = String.format(sqlTemplate, placeholders)
            database.rawQuery(sql, batch.toTypedArray()).use { cursor ->
                while (cursor.moveToNext()) {
                    callback(cursor)
                }
            }
        }
    }

    // MARK: - Save Message

    fun saveMessage(message: Map<String, Any?>): Boolean {
        // Upserts one message map in a single transaction. It merges favorite, status and any
        // buffered edit with the stored row, replaces the row, updates the search index, rewrites
        // the media items and adds missing reactions. On any exception it logs analytics and
        // returns false, and endTransaction rolls back the writes made on db. The start time feeds
        // write_duration_ms in that analytics event.
        val writeStartNs = System.nanoTime()
        // A nullable read for the analytics payload in the catch block, which has to work even
        // when id is missing or is not a String.
        val messageId = message["id"] as? String
        val db = dbHelper.writableDatabase
        db.beginTransaction()

        try {
            // A cast that throws when id is absent or not a String. The exception is caught below,
            // and the save returns false.
            val messageId = message["id"] as String
            // Read before the replace, because the replace below removes the old row. The prior
            // favorite flag and status would otherwise be lost.
            val existingMessage = getExistingMessageState(db, messageId)
            val existingFavorite = existingMessage.first
            val existingStatus = existingMessage.second

            val incomingFavorite = message["is_favorite"] as? Boolean ?: false
            // Favorite survives a save if either the stored or the incoming copy has it set; for
            // example, stored true with incoming false stays true. Clearing the flag goes through
            // setMessageFavorite.
            val mergedFavorite = maxOf(if (existingFavorite == true) 1 else 0, if (incomingFavorite) 1 else 0) == 1

            // A missing incoming status defaults to sending. resolveStatus then keeps whichever of
            // the stored and incoming statuses ranks higher.
            val mergedStatus = resolveStatus(existingStatus, message["status"] as? String ?: "sending")
            // is_deleted comes from the incoming map alone and defaults to false; the stored flag
            // is not consulted.
            val mergedDeleted = message["is_deleted"] as? Boolean ?: false
            val isDeleted = mergedDeleted

            val incomingEditedAt = (message["edited_at"] as? Number)?.toLong()
            // The buffered edit is deleted here even when it ends up not applied. The deletion
            // becomes permanent only if the transaction commits.
            val pendingEdit = consumePendingEdit(db, messageId)
            val mergedContent: String
            val mergedEditedAt: Long?
            if (!isDeleted && pendingEdit != null && (incomingEditedAt == null || incomingEditedAt < pendingEdit.editTimestampMs)) {
                mergedContent = pendingEdit.newContent
                mergedEditedAt = pendingEdit.editTimestampMs
            } else {
                // A non-null cast: content is required whenever no pending edit applies, and a
                // missing value fails the save.
                mergedContent = message["content"] as String
                mergedEditedAt = incomingEditedAt
            }

            // Insert/update message
            val values = ContentValues().apply {
                put("id", messageId)
                // from_user_id, to_user_id and timestamp must be Numbers; a missing or mistyped
                // value throws and fails the save. Optional columns are put only when present.
                // Because the row is replaced, an optional column absent from the map ends up NULL
                // or at its column default, not at the previously stored value.
                put("from_user_id", (message["from_user_id"] as Number).toInt())
                put("to_user_id", (message["to_user_id"] as Number).toInt())
                put("content", mergedContent)
                put("timestamp", (message["timestamp"] as Number).toLong())
                put("type", message["type"] as? String ?: "text")
                put("status", mergedStatus)
                message["server_id"]?.let { put("server_id", (it as Number).toInt()) }
                message["reply_to_server_id"]?.let { put("reply_to_server_id", (it as Number).toInt()) }
                message["reply_to_message_id"]?.let { put("reply_to_message_id", it as String) }
                message["reply_to_type"]?.let { put("reply_to_type", it as String) }
                message["reply_to_media_index"]?.let { put("reply_to_media_index", (it as Number).toInt()) }
                put("is_deleted", if (isDeleted) 1 else 0)
                put("is_favorite", if (mergedFavorite) 1 else 0)
                mergedEditedAt?.let { put("edited_at", it) }
                // retry_count is not merged with the stored row; an absent value writes 0.
                put("retry_count", (message["retry_count"] as? Number)?.toInt() ?: 0)
                message["game_content"]?.let { put("game_content", it as String) }
                message["surprise_snap_data"]?.let { put("surprise_snap_data", it as String) }
                message["ritual_id"]?.let { put("ritual_id", (it as Number).toInt()) }
            }
            // When the new row conflicts with an existing one, CONFLICT_REPLACE deletes the old
            // row and inserts this one. That is why the existing favorite flag and status were
            // read first.
            db.insertWithOnConflict("chat_messages_table", null, values, SQLiteDatabase.CONFLICT_REPLACE)

            // Only non-system, non-deleted messages with non-empty content are searchable. Any
            // other outcome removes an earlier index entry, so a message that becomes deleted or
            // empty drops out of search.
            if ((message["type"] as? String ?: "text") != "system" && !isDeleted && mergedContent.isNotEmpty()) {
                indexMessage(
                    messageId,
                    (message["from_user_id"] as Number).toInt(),
                    (message["to_user_id"] as Number).toInt(),
                    mergedContent,
                    (message["timestamp"] as Number).toLong()
                )
            } else {
                removeFromIndex(messageId)
            }

            // Delete existing media items for this message
            db.delete("media_messages_table", "message_id = ?", arrayOf(messageId))
            // Reactions are kept; incoming ones are merged below

            // Insert media items - with safe validation (skip invalid items instead of crashing)
            val mediaItems = message["media_items"] as? List<Map<String, Any?>> ?: emptyList()
            // The list position becomes media_index, so a skipped item leaves a gap. For example,
            // if item 1 fails validation, rows with media_index 0 and 2 are stored.
            mediaItems.forEachIndexed { index, media ->
                // Safely extract string values with fallbacks to avoid crashes
                val mediaUrl = media["media_url"] as? String ?: ""
                val keyBase64 = media["encryption_key"] as? String ?: ""
                val ivBase64 = media["encryption_iv"] as? String ?: ""
                val localFilePath = media["local_file_path"] as? String ?: ""

                // Check if this is Phase 0 (uploading placeholder)
                val isPhase0 = mediaUrl.startsWith("uploading://")
                // A second keyless case that is accepted: a non-empty local path with both key and
                // iv empty. A local path with only one of key or iv empty does not qualify and
                // fails the check below.
                val isPlaceholderOkay = localFilePath.isNotEmpty() && keyBase64.isEmpty() && ivBase64.isEmpty()

                // Validate: Phase 1+ (not Phase 0, not placeholder) MUST have valid key/iv
                if (!isPhase0 && !isPlaceholderOkay && (keyBase64.isEmpty() || ivBase64.isEmpty())) {
                    Log.e(TAG, "Missing encryption key/iv for media item $index in message $messageId - skipping media item")
                    return@forEachIndexed
                }

                // Safe Base64 decoding - validate before decode
                val keyBytes: ByteArray
                val ivBytes: ByteArray

                // Keyless items are stored as zero-length BLOBs rather than NULL, and mapMediaItem
                // reads them back as empty strings.
                if (isPhase0 || isPlaceholderOkay) {
                    // Phase 0 or placeholder: Store empty bytes
                    keyBytes = ByteArray(0)
                    ivBytes = ByteArray(0)
                } else {
                    // Phase 1+: Validate Base64 before decode
                    keyBytes = try {
                        // A decode failure skips only this item; the rest of the message,
                        // including other media, is still saved.
                        android.util.Base64.decode(keyBase64, android.util.Base64.DEFAULT)
                    } catch (e: IllegalArgumentException) {
                        Log.e(TAG, "Invalid Base64 for encryption_key in message $messageId media $index - skipping media item", e)
                        return@forEachIndexed
                    }

                    ivBytes = try {
                        android.util.Base64.decode(ivBase64, android.util.Base64.DEFAULT)
                    } catch (e: IllegalArgumentException) {
                        Log.e(TAG, "Invalid Base64 for encryption_iv in message $messageId media $index - skipping media item", e)
                        return@forEachIndexed
                    }

                    // Validate decoded bytes are not empty
                    if (keyBytes.isEmpty() || ivBytes.isEmpty()) {
                        Log.e(TAG, "Empty encryption key/iv after decode for message $messageId media $index - skipping media item")
                        return@forEachIndexed
                    }
                }

                val mediaValues = ContentValues().apply {
                    put("message_id", messageId)
                    put("media_index", index)
                    put("media_url", mediaUrl)
                    // media_type, file_size and file_name are required. A missing value throws
                    // outside the per-item skips, so it fails the whole save and rolls it back.
                    put("media_type", media["media_type"] as String)
                    put("encryption_key", keyBytes)
                    put("encryption_iv", ivBytes)
                    put("file_size", (media["file_size"] as Number).toInt())
                    media["thumbnail"]?.let { put("thumbnail", it as String) }
                    put("file_name", media["file_name"] as String)
                    media["local_file_path"]?.let { put("local_file_path", it as String) }
                    // Only an explicit Boolean true sets should_mirror. Null or any other type is
                    // stored as 0.
                    put("should_mirror", if (media["should_mirror"] as? Boolean == true) 1 else 0)
                }
                db.insert("media_messages_table", null, mediaValues)
            }

            // Insert reactions if provided
            val reactions = message["reactions"] as? List<Map<String, Any?>>
            // Reactions are merged, not replaced. Each incoming reaction is inserted only when no
            // identical row exists (same media index, emoji, sender and timestamp), so saving the
            // same message again does not duplicate them.
            if (reactions != null && reactions.isNotEmpty()) {
                reactions.forEach { reaction ->
                    insertReactionIfAbsent(db, messageId, reaction)
                }
            }

            db.setTransactionSuccessful()
            Log.d(TAG, "Message saved: $messageId")
            return true
        } catch (e: Exception) {
            Log.e(TAG, "Failed to save message", e)
            // The analytics event records whether the database was still open and inside a
            // transaction when the failure happened. It also records the elapsed time as
            // nanoseconds divided down to whole milliseconds, e.g. 1,500,000 ns → 1 ms.
            AnalyticsLogger.error(
                "chat_e2ee_database_write_failure",
                e,
                mapOf(
                    "flow" to "database_write",
                    "stage" to "transaction",
                    "outcome" to "failed",
                    "source_runtime" to "android_native",
                    "message_id" to messageId,
                    "failure_type" to e::class.java.simpleName,
                    "failure_reason" to e.message,
                    "database_open" to db.isOpen,
                    "database_in_transaction" to db.inTransaction(),
                    "write_duration_ms" to ((System.nanoTime() - writeStartNs) / 1_000_000)
                )
            )
            return false
        } finally {
            // If setTransactionSuccessful was not reached, this rolls back the message, media,
            // reaction and pending-edit writes made on db.
            db.endTransaction()
        }
    }

    /**
     * Reads the buffered edit for a message and deletes it in the same step. If several rows exist
     * for the id, the first one returned is used and all of them are deleted.
     */
    private fun consumePendingEdit(db: SQLiteDatabase, messageId: String): PendingEdit? {
        db.query(
            "pending_edits_table",
            arrayOf("new_content", "edit_timestamp_ms"),
            "target_message_id = ?",
            arrayOf(messageId),
            null,
            null,
            null
        ).use { cursor ->
            if (!cursor.moveToFirst()) return null
            val newContent = cursor.getString(0)
            val timestamp = cursor.getLong(1)
            db.delete("pending_edits_table", "target_message_id = ?", arrayOf(messageId))
            return PendingEdit(newContent, timestamp)
        }
    }

    /**
     * Applies an edit in one transaction, choosing the outcome from the target's state. Absent
     * with a tombstone → TARGET_DELETED. Absent without one → BUFFERED for saveMessage.
     * Soft-deleted → TARGET_DELETED. Otherwise content and edited_at are rewritten and the search
     * entry is refreshed. editTimestampMs is used only when buffering; an applied edit stamps
     * edited_at from the local clock.
     */
    fun editMessage(messageId: String, newContent: String, editTimestampMs: Long? = null): EditMessageResult {
        val db = dbHelper.writableDatabase
        db.beginTransaction()
        try {
            // Reads only what is needed to decide the outcome and to rebuild the search entry with
            // the row's own sender, recipient and timestamp.
            val target = db.query(
                "chat_messages_table",
                arrayOf("from_user_id", "to_user_id", "timestamp", "type", "is_deleted"),
                "id = ?",
                arrayOf(messageId),
                null,
                null,
                null
            ).use { cursor ->
                if (!cursor.moveToFirst()) {
                    null
                } else {
                    mapOf(
                        "from_user_id" to cursor.getInt(0),
                        "to_user_id" to cursor.getInt(1),
                        "timestamp" to cursor.getLong(2),
                        "type" to cursor.getString(3),
                        "is_deleted" to cursor.getInt(4)
                    )
                }
            }

            val result = when {
                // The tombstone check comes first, so an edit arriving after a hard delete is
                // dropped instead of buffered. A buffered edit would otherwise be applied by
                // saveMessage if the message were stored again.
                target == null && hasTombstone(db, messageId) -> EditMessageResult.TARGET_DELETED
                target == null -> bufferPendingEdit(db, messageId, newContent, editTimestampMs)
                // is_deleted was read as an Int, so it is compared with 1, not true.
                target["is_deleted"] == 1 -> EditMessageResult.TARGET_DELETED
                else -> {
                    val editedAt = System.currentTimeMillis()
                    val values = ContentValues().apply {
                        put("content", newContent)
                        put("edited_at", editedAt)
                    }
                    db.update("chat_messages_table", values, "id = ?", arrayOf(messageId))
                    // System messages and edits to empty content are not reindexed.
                    if ((target["type"] as? String) != "system" && newContent.isNotEmpty()) {
                        updateIndex(
                            messageId,
                            target["from_user_id"] as Int,
                            target["to_user_id"] as Int,
                            newContent,
                            target["timestamp"] as Long
                        )
                    }
                    EditMessageResult.APPLIED
                }
            }
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    /**
     * True when a hard-delete tombstone exists. deleteMessage writes tombstones, and
     * cleanupOldProcessedMessages expires them after TOMBSTONE_TTL_MS.
     */
    private fun hasTombstone(db: SQLiteDatabase, messageId: String): Boolean {
        db.rawQuery(
            "SELECT 1 FROM deleted_message_tombstones_table WHERE message_id = ? LIMIT 1",
            arrayOf(messageId)
        ).use { return it.moveToFirst() }
    }

    private fun bufferPendingEdit(
        db: SQLiteDatabase,
        messageId: String,
        newContent: String,
        editTimestampMs: Long?
    ): EditMessageResult {
        // A missing edit timestamp falls back to now. Buffered edits at or before this time are
        // removed first, and a newer one is kept. Example: buffered at 2,000 and new at 3,000 →
        // the old edit is deleted and the new one stored. Buffered at 4,000 and new at 3,000 → the
        // 4,000 edit stays, and CONFLICT_IGNORE skips this insert if it violates a table
        // constraint.
        val resolvedTimestamp = editTimestampMs ?: System.currentTimeMillis()
        db.delete(
            "pending_edits_table",
            "target_message_id = ? AND edit_timestamp_ms <= ?",
            arrayOf(messageId, resolvedTimestamp.toString())
        )
        val values = ContentValues().apply {
            put("target_message_id", messageId)
            put("new_content", newContent)
            put("edit_timestamp_ms", resolvedTimestamp)
            // expires_at is measured from when the edit is buffered, not from editTimestampMs.
            put("expires_at", System.currentTimeMillis() + PENDING_EDIT_TTL_MS)
        }
        db.insertWithOnConflict("pending_edits_table", null, values, SQLiteDatabase.CONFLICT_IGNORE)
        Log.d(TAG, "Buffered orphan edit for $messageId")
        return EditMessageResult.BUFFERED
    }

    /**
     * In one transaction, sets d = true on every cta entry of game_content whose gid equals
     * gameId, for messages with timestamp strictly before newerThanTimestampMs. All candidate rows
     * are collected first, so the read cursor is closed before any update runs. Returns the number
     * of rows updated. Malformed JSON in any candidate throws out of the method and rolls back
     * every update.
     */
    fun disableCtaByGameIdIfOlder(gameId: String, newerThanTimestampMs: Long): Int {
        val db = dbHelper.writableDatabase
        var updatedCount = 0
        db.beginTransaction()
        try {
            findOlderGameContentRows(db, newerThanTimestampMs).forEach { row ->
                val updatedGameContent = disableCtaIfGameMatches(row.gameContent, gameId) ?: return@forEach
                val values = ContentValues().apply {
                    put("game_content", updatedGameContent)
                }
                updatedCount += db.update("chat_messages_table", values, "id = ?", arrayOf(row.id))
            }
            db.setTransactionSuccessful()
            Log.d(TAG, "Disabled CTA for $updatedCount game messages with gameId: $gameId")
        } finally {
            db.endTransaction()
        }
        return updatedCount
    }

    private fun findOlderGameContentRows(
        db: SQLiteDatabase,
        newerThanTimestampMs: Long
    ): List<GameContentRow> {
        // Filters only by time and non-null game_content. The gid match happens afterwards, row by
        // row, in disableCtaIfGameMatches.
        val rows = mutableListOf<GameContentRow>()
        db.query(
            "chat_messages_table",
            arrayOf("id", "game_content"),
            "timestamp < ? AND game_content IS NOT NULL",
            arrayOf(newerThanTimestampMs.toString()),
            null,
            null,
            null
        ).use { cursor ->
            val idIndex = cursor.getColumnIndexOrThrow("id")
            val gameContentIndex = cursor.getColumnIndexOrThrow("game_content")
            while (cursor.moveToNext()) {
                rows.add(
                    GameContentRow(
                        id = cursor.getString(idIndex),
                        gameContent = cursor.getString(gameContentIndex)
                    )
                )
            }
        }
        return rows
    }

    private fun disableCtaIfGameMatches(gameContentJson: String, gameId: String): String? {
        // The JSONObject constructor throws JSONException on malformed text, and nothing here
        // catches it.
        val root = JSONObject(gameContentJson)
        if (root.optString("gid") != gameId) return null
        val ctas = root.optJSONArray("cta") ?: return null
        for (i in 0 until ctas.length()) {
            // getJSONObject throws if an entry is not an object. An existing d value is
            // overwritten with true, so a repeated call produces the same JSON again.
            ctas.getJSONObject(i).put("d", true)
        }
        return root.toString()
    }

    /**
     * Returns (null, null) when no row exists. resolveStatus treats that as having no prior
     * status, and saveMessage's favorite merge treats it as not favorite.
     */
    private fun getExistingMessageState(db: SQLiteDatabase, messageId: String): Pair<Boolean?, String?> {
        db.rawQuery(
            "SELECT is_favorite, status FROM chat_messages_table WHERE id = ?",
            arrayOf(messageId)
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                return Pair(cursor.getInt(0) == 1, cursor.getString(1))
            }
        }
        return Pair(null, null)
    }

    /**
     * Keeps the higher-ranked of the two statuses and prefers the stored one on a tie. Example:
     * stored delivered(3) with incoming sent(2) → delivered. Stored sending(1) with incoming
     * failed(0) → sending. Stored sent with incoming read → read.
     */
    private fun resolveStatus(existingStatus: String?, incomingStatus: String): String {
        if (existingStatus == null) {
            return incomingStatus
        }

        val statusOrder = mapOf(
            "failed" to 0,
            "sending" to 1,
            "sent" to 2,
            "delivered" to 3,
            "read" to 4,
        )

        // Unrecognised strings rank 0, the same as failed, so they lose to any known non-failed
        // status and, on a tie, the stored value is kept.
        val existingRank = statusOrder[existingStatus] ?: 0
        val incomingRank = statusOrder[incomingStatus] ?: 0
        return if (existingRank >= incomingRank) {
            existingStatus
        } else {
            incomingStatus
        }
    }

    /**
     * Updates message status for a batch of server ids.
     *
     * Uses one UPDATE statement with an IN clause per chunk.
     * SQLite can handle up to 999 parameters, so we chunk if needed.
     */
    fun updateMessageStatusByServerIds(serverIds: List<Int>, status: String): Int {
        val db = dbHelper.writableDatabase

        // Filter out invalid server IDs
        val validIds = serverIds.filter { it > 0 }
        // Zero and negative ids are dropped first. If none remain, no statement runs and 0 is
        // returned.
        if (validIds.isEmpty()) return 0

        // Build WHERE clause based on status type
        val statusCondition = when (status) {
            "read" -> "AND status != 'read'"
            "delivered" -> "AND status NOT IN ('read', 'delivered')"
            else -> ""
        }

        // SQLite limit for parameters is 999, chunk if needed
        var totalUpdated = 0
        try {
            // Each chunk is a separate statement with no enclosing transaction. If an exception
            // occurs, the chunks already run stay applied while the method reports 0.
            validIds.asSequence().chunked(999).forEach { chunk ->
                val placeholders = chunk.joinToString(",", transform = { "?" })
                val sql = "UPDATE chat_messages_table SET status = ? WHERE server_id IN ($placeholders) $statusCondition"
                // status is bound first, matching the SET placeholder that comes before the IN
                // list. For example, status read with ids [5, 9] binds [read, 5, 9], all as
                // strings.
                val args = arrayOf(status) + chunk.map { it.toString() }.toTypedArray()
                // executeUpdateDelete returns the rows touched by this UPDATE on the connection
                // that ran it.
                val updatedInChunk = db.compileStatement(sql).use { it.bindAllArgsAsStrings(args); it.executeUpdateDelete() }
                totalUpdated += updatedInChunk
            }
        } catch (e: Exception) {
            Log.e(TAG, "Batch status update failed", e)
            return 0
        }

        if (totalUpdated > 0) {
            Log.d(TAG, "Batch status update to '$status' for $totalUpdated messages")
        }
        return totalUpdated
    }

    /**
     * Updates message server ID after server confirmation.
     * When markAsSent is set, status becomes "sent" unless it is already "read" or "delivered",
     * so a receipt that arrived before the confirmation is not reverted.
     */
    fun updateMessageServerId(messageId: String, serverId: Int, markAsSent: Boolean): Boolean {
        // Reads the current status first so that delivered or read is left in place. Returns false
        // for a missing row or a NULL status; otherwise returns whether the update touched the
        // row.
        val db = dbHelper.writableDatabase

        db.query(
            "chat_messages_table",
            arrayOf("status"),
            "id = ?",
            arrayOf(messageId),
            null,
            null,
            null
        ).use { cursor ->
            if (!cursor.moveToFirst()) return false

            val currentStatus = cursor.getString(0) ?: return false
            // Example: markAsSent with current status sending → server_id is set and status
            // becomes sent. With current status read → only server_id is set.
            val shouldApplySentStatus = markAsSent && currentStatus !in listOf("read", "delivered")

            val values = ContentValues().apply {
                put("server_id", serverId)
                if (shouldApplySentStatus) {
                    put("status", "sent") // Update status after server confirms
                }
            }

            val updated = db.update("chat_messages_table", values, "id = ?", arrayOf(messageId))
            return updated > 0
        }
    }

    // MARK: - Search

    fun indexMessage(messageId: String, fromUserId: Int, toUserId: Int, body: String, timestamp: Long) {
        // Delete-then-insert keeps one messages_fts row per message_id for writes made through
        // these methods, since an FTS table has no unique key to replace on.
        val db = dbHelper.writableDatabase
        db.execSQL("DELETE FROM messages_fts WHERE message_id = ?", arrayOf(messageId))
        db.execSQL(
            "INSERT INTO messages_fts (message_id, from_user_id, to_user_id, body, timestamp) VALUES (?, ?, ?, ?, ?)",
            arrayOf(messageId, fromUserId, toUserId, body, timestamp)
        )
    }

    fun updateIndex(messageId: String, fromUserId: Int, toUserId: Int, body: String, timestamp: Long) {
        // Replaces the entry for messageId. editMessage calls it with the sender, recipient and
        // timestamp stored on the row.
        removeFromIndex(messageId)
        indexMessage(messageId, fromUserId, toUserId, body, timestamp)
    }

    fun removeFromIndex(messageId: String) {
        val db = dbHelper.writableDatabase
        // Deleting an absent entry changes nothing, so delete paths call this without checking
        // first.
        db.execSQL("DELETE FROM messages_fts WHERE message_id = ?", arrayOf(messageId))
    }

    /**
     * Clears the whole search table and refills it from chat_messages_table in one transaction.
     * Eligibility matches saveMessage: non-system, not deleted, non-empty content. Returns the
     * number of rows indexed, and an exception leaves the previous index contents in place.
     */
    fun rebuildIndex(): Int {
        val db = dbHelper.writableDatabase
        db.beginTransaction()
        return try {
            db.execSQL("DELETE FROM messages_fts")
            var count = 0
            db.rawQuery(
                "SELECT id, from_user_id, to_user_id, content, timestamp FROM chat_messages_table WHERE type != 'system' AND is_deleted = 0 AND content != ''",
                null
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    db.execSQL(
                        "INSERT INTO messages_fts (message_id, from_user_id, to_user_id, body, timestamp) VALUES (?, ?, ?, ?, ?)",
                        arrayOf<Any?>(
                            cursor.getString(0),
                            cursor.getInt(1),
                            cursor.getInt(2),
                            cursor.getString(3),
                            cursor.getLong(4)
                        )
                    )
                    count += 1
                }
            }
            db.setTransactionSuccessful()
            count
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Joins messages_fts matches back to chat_messages_table and keeps only messages between the
     * two users, in either direction. Results are newest first and paged by limit and offset. An
     * unavailable database yields an empty list, while an FTS query syntax error is not caught
     * here.
     */
    fun searchInConversation(
        currentUserId: Int,
        partnerId: Int,
        query: String,
        limit: Int,
        offset: Int
    ): List<Map<String, Any?>> {
        val db = getReadableDatabaseOrNull() ?: return emptyList()
        // Escape " -> "" for FTS5 phrase syntax. Operators (*,-) preserved.
        val escapedQuery = query.replace("\"", "\"\"")

        db.rawQuery(
            """
            SELECT c.id, c.from_user_id, c.to_user_id, c.content, c.timestamp
            FROM chat_messages_table c
            INNER JOIN messages_fts fts ON c.id = fts.message_id
            WHERE ((c.from_user_id = ? AND c.to_user_id = ?) OR (c.from_user_id = ? AND c.to_user_id = ?))
            AND fts.body MATCH ?
            ORDER BY c.timestamp DESC
            LIMIT ? OFFSET ?
        """,
            arrayOf(
                currentUserId.toString(),
                partnerId.toString(),
                partnerId.toString(),
                currentUserId.toString(),
                escapedQuery,
                limit.toString(),
                offset.toString()
            )
        ).use { cursor ->
            val results = mutableListOf<Map<String, Any?>>()
            // Each result carries only these five columns, without media, reactions or flags.
            val idIdx = cursor.getColumnIndexOrThrow("id")
            val fromIdx = cursor.getColumnIndexOrThrow("from_user_id")
            val toIdx = cursor.getColumnIndexOrThrow("to_user_id")
            val contentIdx = cursor.getColumnIndexOrThrow("content")
            val timestampIdx = cursor.getColumnIndexOrThrow("timestamp")
            while (cursor.moveToNext()) {
                results.add(
                    mapOf(
                        "id" to cursor.getString(idIdx),
                        "from_user_id" to cursor.getInt(fromIdx),
                        "to_user_id" to cursor.getInt(toIdx),
                        "content" to cursor.getString(contentIdx),
                        "timestamp" to cursor.getLong(timestampIdx)
                    )
                )
            }
            return results
        }
    }

    // MARK: - Load Messages

    fun getConversationMessages(currentUserId: Int, partnerId: Int, limit: Int? = null, offset: Int? = null): List<Map<String, Any?>> {
        // The read lock is held for the whole query and mapping, including the batched media and
        // reaction loads.
        dbHelper.accessLock.readLock().withLock {
            val db = getReadableDatabaseOrNull() ?: return emptyList()

            val query = StringBuilder("""
                SELECT * FROM chat_messages_table
                WHERE (from_user_id = ? AND to_user_id = ?) OR (from_user_id = ? AND to_user_id = ?)
                ORDER BY timestamp ASC
            """)

            // LIMIT and OFFSET are appended as numbers rather than bound. SQLite needs a LIMIT
            // before an OFFSET, so an offset alone gets LIMIT -1, meaning no limit. Example: limit
            // null and offset 40 → LIMIT -1 OFFSET 40. Limit 20 and offset null → LIMIT 20.
            if (limit != null) {
                query.append(" LIMIT $limit")
            } else if (offset != null) {
                query.append(" LIMIT -1")
            }
            if (offset != null) {
                query.append(" OFFSET $offset")
            }

            db.rawQuery(query.toString(), arrayOf(
                currentUserId.toString(),
                partnerId.toString(),
                partnerId.toString(),
                currentUserId.toString()
            )).use { cursor ->
                return mapMessagesWithRelations(db, cursor)
            }
        }
    }

    /**
     * Paginated message loading (most recent N messages, then reverse for ASC display).
     *
     * rowid DESC is the secondary sort key so that messages sharing a timestamp
     * come back in a deterministic order.
     */
    fun getConversationMessagesPaginated(
        currentUserId: Int,
        partnerId: Int,
        limit: Int
    ): List<Map<String, Any?>> {
        // Takes the newest limit messages in descending order, then reverses them, so the latest
        // page comes back oldest-to-newest. Example: timestamps 1 to 10 with limit 3 → rows 10, 9,
        // 8, returned as 8, 9, 10.
        dbHelper.accessLock.readLock().withLock {
            val db = getReadableDatabaseOrNull() ?: return emptyList()

            db.rawQuery("""
                SELECT * FROM chat_messages_table WHERE
                (from_user_id = ? AND to_user_id = ?) OR (from_user_id = ? AND to_user_id = ?)
                ORDER BY timestamp DESC, rowid DESC LIMIT ?
            """, arrayOf(
                currentUserId.toString(),
                partnerId.toString(),
                partnerId.toString(),
                currentUserId.toString(),
                limit.toString()
            )).use { cursor ->
                return mapMessagesWithRelations(db, cursor).reversed()
            }
        }
    }

    /**
     * Loads up to [limit] messages older than [beforeTimestamp], returned in ascending order.
     */
    fun getOlderConversationMessages(
        currentUserId: Int,
        partnerId: Int,
        beforeTimestamp: Long,
        limit: Int
    ): List<Map<String, Any?>> {
        // Returns rows strictly older than beforeTimestamp. They are read newest first so LIMIT
        // keeps the ones nearest the boundary, then reversed into ascending order. Runs without
        // the helper's read lock.
        val db = getReadableDatabaseOrNull() ?: return emptyList()

        db.rawQuery("""
            SELECT * FROM chat_messages_table WHERE
            ((from_user_id = ? AND to_user_id = ?) OR (from_user_id = ? AND to_user_id = ?))
            AND timestamp < ?
            ORDER BY timestamp DESC LIMIT ?
        """, arrayOf(
            currentUserId.toString(),
            partnerId.toString(),
            partnerId.toString(),
            currentUserId.toString(),
            beforeTimestamp.toString(),
            limit.toString()
        )).use { cursor ->
            return mapMessagesWithRelations(db, cursor).reversed()
        }
    }

    /**
     * Loads non-deleted ritual messages within the given day range, newest first.
     */
    fun getRitualMessagesForDay(
        currentUserId: Int,
        partnerId: Int,
        dayStartTimestampMs: Long,
        dayEndTimestampMs: Long
    ): List<Map<String, Any?>> {
        // The day range is half-open: timestamp >= start and < end. A message exactly at
        // dayEndTimestampMs therefore belongs to the next day's query.
        val db = getReadableDatabaseOrNull() ?: return emptyList()

        db.rawQuery("""
            SELECT * FROM chat_messages_table WHERE
            ((from_user_id = ? AND to_user_id = ?) OR (from_user_id = ? AND to_user_id = ?))
            AND ritual_id IS NOT NULL
            AND is_deleted = 0
            AND timestamp >= ?
            AND timestamp < ?
            ORDER BY timestamp DESC
        """, arrayOf(
            currentUserId.toString(),
            partnerId.toString(),
            partnerId.toString(),
            currentUserId.toString(),
            dayStartTimestampMs.toString(),
            dayEndTimestampMs.toString()
        )).use { cursor ->
            return mapMessagesWithRelations(db, cursor)
        }
    }

    // MARK: - Retrieve by ID

    fun getMessageById(messageId: String): Map<String, Any?>? {
        // Returns the full message map with media and reactions, or null when the row is missing
        // or the database is unavailable.
        val db = getReadableDatabaseOrNull() ?: return null

        db.query(
            "chat_messages_table",
            null,
            "id = ?",
            arrayOf(messageId),
            null,
            null,
            null
        ).use { cursor ->
            return mapMessagesWithRelations(db, cursor).firstOrNull()
        }
    }

    fun getMessageByServerId(serverId: Int): Map<String, Any?>? {
        // If several rows share server_id, firstOrNull takes whichever the unordered query yields
        // first.
        val db = getReadableDatabaseOrNull() ?: return null

        db.query(
            "chat_messages_table",
            null,
            "server_id = ?",
            arrayOf(serverId.toString()),
            null,
            null,
            null
        ).use { cursor ->
            return mapMessagesWithRelations(db, cursor).firstOrNull()
        }
    }

    // MARK: - Message Status Updates

    fun updateMessageStatus(messageId: String, status: String): Boolean {
        // Returns false when the message is missing or its status is NULL. A refused downgrade
        // returns true without writing, so callers cannot tell it apart from an applied change.
        val db = dbHelper.writableDatabase

        val currentStatus = db.query(
            "chat_messages_table",
            arrayOf("status"),
            "id = ?",
            arrayOf(messageId),
            null,
            null,
            null
        ).use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        } ?: return false

        // Don't downgrade status (read/delivered cannot go backward)
        if (currentStatus == "read" && (status == "delivered" || status == "sent")) {
            return true // No-op, status already higher
        }
        if (currentStatus == "delivered" && status == "sent") {
            return true // No-op, status already higher
        }

        val values = ContentValues().apply {
            put("status", status)
        }
        return db.update("chat_messages_table", values, "id = ?", arrayOf(messageId)) > 0
    }

    fun updateMediaLocalPath(messageId: String, mediaIndex: Int, localFilePath: String): Int {
        // Targets one media row by message id and media_index and returns the number of rows
        // changed. That is 0 when the item is absent, for example when saveMessage skipped it.
        val db = dbHelper.writableDatabase
        val values = ContentValues().apply {
            put("local_file_path", localFilePath)
        }
        return db.update(
            "media_messages_table",
            values,
            "message_id = ? AND media_index = ?",
            arrayOf(messageId, mediaIndex.toString())
        )
    }

    // MARK: - Delete Methods

    /**
     * Deletes a single message, its search index entry and pending edits,
     * and records a tombstone when a row was removed.
     */
    fun deleteMessage(messageId: String): Int {
        // The search entry and pending edits are removed even when no message row exists. A
        // tombstone is written only when a row was actually deleted, and editMessage then reports
        // TARGET_DELETED instead of buffering.
        val db = dbHelper.writableDatabase
        db.beginTransaction()
        return try {
            removeFromIndex(messageId)
            db.delete("pending_edits_table", "target_message_id = ?", arrayOf(messageId))

            val deleted = db.delete(
                "chat_messages_table",
                "id = ?",
                arrayOf(messageId)
            )
            if (deleted > 0) {
                val values = ContentValues().apply {
                    put("message_id", messageId)
                    put("deleted_at", System.currentTimeMillis())
                }
                // REPLACE refreshes deleted_at when the same id is tombstoned again, which
                // restarts its TOMBSTONE_TTL_MS lifetime.
                db.insertWithOnConflict(
                    "deleted_message_tombstones_table",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }

            db.setTransactionSuccessful()
            deleted
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Deletes an entire conversation between two users.
     * Wraps in transaction for atomicity. Returns -1 on failure.
     */
    fun deleteConversation(currentUserId: Int, partnerId: Int): Int {
        val db = dbHelper.writableDatabase
        val whereArgs = arrayOf(
            currentUserId.toString(), partnerId.toString(),  // user -> partner
            partnerId.toString(), currentUserId.toString()   // partner -> user
        )
        // The same four values as whereArgs, held as Objects for execSQL, while db.delete takes
        // strings. Both arrays follow the placeholder order of subqueryWhere.
        val subquerySelectWhereArgs = arrayOf<Any>(
            currentUserId, partnerId,  // user -> partner
            partnerId, currentUserId   // partner -> user
        )
        val subqueryWhere = """
            (from_user_id = ? AND to_user_id = ?)
            OR (from_user_id = ? AND to_user_id = ?)
        """.trimIndent()
        // The subquery resolves ids only while the message rows still exist. That is why the
        // parent delete runs last, after all tables selected through it.
        val subquery = "SELECT id FROM chat_messages_table WHERE $subqueryWhere"

        db.beginTransaction()
        try {
            // Delete dependent tables before the parent table to prevent orphaned rows

            // 1. Delete media items for all messages in this conversation
            db.execSQL("DELETE FROM media_messages_table WHERE message_id IN ($subquery)", subquerySelectWhereArgs)

            // 2. Delete reactions for all messages in this conversation
            db.execSQL("DELETE FROM message_reactions_table WHERE message_id IN ($subquery)", subquerySelectWhereArgs)
            db.execSQL("DELETE FROM pending_edits_table WHERE target_message_id IN ($subquery)", subquerySelectWhereArgs)

            // messages_fts is filtered on its own from_user_id and to_user_id columns, which
            // indexMessage fills, rather than through the subquery.
            db.delete("messages_fts", subqueryWhere, whereArgs)

            // 3. Delete failed message buffer entries for this conversation
            val bufferWhereClause = """
                (from_user_id = ? AND to_user_id = ?)
                OR (from_user_id = ? AND to_user_id = ?)
            """.trimIndent()
            db.delete("failed_message_buffer_table", bufferWhereClause, whereArgs)

            // 4. Finally delete the parent messages
            val messagesDeleted = db.delete(
                "chat_messages_table",
                bufferWhereClause,
                whereArgs
            )

            db.setTransactionSuccessful()
            // Returns the number of message rows deleted. A successful call on an empty
            // conversation returns 0, which is distinct from the -1 failure value. Unlike
            // deleteMessage, no tombstones are written.
            return messagesDeleted
        } catch (e: Exception) {
            Log.e(TAG, "Failed to clear conversation", e)
            return -1
        } finally {
            db.endTransaction()
        }
    }

    // MARK: - Reactions

    fun addReaction(messageId: String, mediaIndex: Int?, emoji: String, fromUserId: Int): Long {
        // Reaction timestamps are milliseconds × 1000; for example, 2,000 ms is stored as
        // 2,000,000. Returns the new row id, or -1 when the insert was ignored because of a
        // constraint.
        val db = dbHelper.writableDatabase
        // Timestamp in microseconds
        val timestamp = System.currentTimeMillis() * 1000

        val values = ContentValues().apply {
            put("message_id", messageId)
            mediaIndex?.let { put("media_index", it) }
            put("emoji", emoji)
            put("from_user_id", fromUserId)
            put("timestamp", timestamp)
            put("animation_shown", 0)
        }

        // Use CONFLICT_IGNORE to avoid deleting existing reactions before insert
        return db.insertWithOnConflict("message_reactions_table", null, values, SQLiteDatabase.CONFLICT_IGNORE)
    }

    fun removeReaction(messageId: String, mediaIndex: Int?, emoji: String, fromUserId: Int): Int {
        val db = dbHelper.writableDatabase

        // Deletes at most one matching row.
        val selectQuery = if (mediaIndex != null) {
            "message_id = ? AND media_index = ? AND emoji = ? AND from_user_id = ?"
        } else {
            "message_id = ? AND media_index IS NULL AND emoji = ? AND from_user_id = ?"
        }
        // With a null mediaIndex, the clause uses IS NULL, because = NULL is never true in SQL.
        // The argument array then drops the media index so the remaining placeholders line up.
        val selectArgs = if (mediaIndex != null) {
            arrayOf(messageId, mediaIndex.toString(), emoji, fromUserId.toString())
        } else {
            arrayOf(messageId, emoji, fromUserId.toString())
        }

        // Looks up a single matching id with LIMIT 1 and deletes by that id, so duplicate rows
        // beyond the first remain. Returns 0 when nothing matches.
        val reactionId = db.rawQuery(
            "SELECT id FROM message_reactions_table WHERE $selectQuery LIMIT 1",
            selectArgs
        ).use { cursor ->
            if (cursor.moveToFirst()) cursor.getLong(0) else null
        } ?: return 0

        return db.delete("message_reactions_table", "id = ?", arrayOf(reactionId.toString()))
    }

    fun getMessageReactions(messageId: String): List<Map<String, Any?>> {
        // Has no ORDER BY, unlike the timestamp-ordered reactions attached by
        // mapMessagesWithRelations, so rows come in whatever order SQLite returns.
        val db = getReadableDatabaseOrNull() ?: return emptyList()

        db.query(
            "message_reactions_table",
            null,
            "message_id = ?",
            arrayOf(messageId),
            null,
            null,
            null
        ).use { cursor ->
            return mapReactions(cursor)
        }
    }

    /**
     * Returns ids of reactions in this conversation whose animation was already shown.
     */
    fun getAnimatedReactions(currentUserId: Int, partnerId: Int): Set<Int> {
        // The join on chat_messages_table keeps only reactions on messages between the two users.
        // Reactions whose message row no longer exists are not returned.
        val db = getReadableDatabaseOrNull() ?: return emptySet()

        db.rawQuery("""
            SELECT r.id FROM message_reactions_table r
            INNER JOIN chat_messages_table m ON r.message_id = m.id
            WHERE ((m.from_user_id = ? AND m.to_user_id = ?) OR (m.from_user_id = ? AND m.to_user_id = ?))
            AND r.animation_shown = 1
        """, arrayOf(
            currentUserId.toString(),
            partnerId.toString(),
            partnerId.toString(),
            currentUserId.toString()
        )).use { cursor ->
            val reactionIds = mutableSetOf<Int>()
            while (cursor.moveToNext()) {
                reactionIds.add(cursor.getInt(0))
            }
            return reactionIds
        }
    }

    fun markReactionAsAnimated(reactionId: Int): Int {
        // Returns the number of rows updated, 0 when no reaction has that id. A repeated call
        // writes the same value again.
        val db = dbHelper.writableDatabase
        val values = ContentValues().apply {
            put("animation_shown", 1)
        }
        return db.update("message_reactions_table", values, "id = ?", arrayOf(reactionId.toString()))
    }

    // MARK: - Favorites

    fun setMessageFavorite(messageId: String, isFavorite: Boolean): Int {
        // A direct write that can clear the flag, unlike saveMessage, whose merge only keeps or
        // sets it.
        val db = dbHelper.writableDatabase
        val values = ContentValues().apply {
            put("is_favorite", if (isFavorite) 1 else 0)
        }
        return db.update("chat_messages_table", values, "id = ?", arrayOf(messageId))
    }

    fun getFavoriteMessages(currentUserId: Int, partnerId: Int): List<Map<String, Any?>> {
        // Returns favorites of the conversation oldest first, with media and reactions attached.
        val db = getReadableDatabaseOrNull() ?: return emptyList()

        db.rawQuery("""
            SELECT * FROM chat_messages_table WHERE
            ((from_user_id = ? AND to_user_id = ?) OR (from_user_id = ? AND to_user_id = ?))
            AND is_favorite = 1
            ORDER BY timestamp ASC
        """, arrayOf(
            currentUserId.toString(),
            partnerId.toString(),
            partnerId.toString(),
            currentUserId.toString()
        )).use { cursor ->
            return mapMessagesWithRelations(db, cursor)
        }
    }

    // MARK: - Sync

    fun getMaxServerId(): Int {
        // Returns 0 when the database is unavailable or the query yields no row.
        val db = getReadableDatabaseOrNull() ?: return 0

        db.rawQuery("SELECT MAX(server_id) FROM chat_messages_table WHERE server_id IS NOT NULL", null).use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getInt(0)
            }
        }
        return 0
    }

    // MARK: - Media

    fun getMediaItems(currentUserId: Int, partnerId: Int): List<Map<String, Any?>> {
        // Returns all non-gif media of the conversation: newest message first, then by media_index
        // within a message. Each item carries the parent's timestamp, sender and content under the
        // aliases mapMediaItems looks for. Surprise snap media appears only when its JSON state is
        // unlocked; a snap with NULL data is excluded, because json_extract then yields NULL.
        val db = getReadableDatabaseOrNull() ?: return emptyList()

        db.rawQuery("""
            SELECT m.*, c.timestamp as message_timestamp, c.from_user_id as sender_id, c.content as caption
            FROM media_messages_table m
            INNER JOIN chat_messages_table c ON m.message_id = c.id
            WHERE ((c.from_user_id = ? AND c.to_user_id = ?) OR (c.from_user_id = ? AND c.to_user_id = ?))
            AND m.media_type != 'gif'
            AND (c.type != 'surpriseSnap' OR json_extract(c.surprise_snap_data, '$.state') = 'unlocked')
            ORDER BY c.timestamp DESC, m.media_index ASC
        """, arrayOf(
            currentUserId.toString(),
            partnerId.toString(),
            partnerId.toString(),
            currentUserId.toString()
        )).use { cursor ->
            return mapMediaItems(cursor)
        }
    }

    /**
     * Paginated media items.
     * Returns items and next cursor for cursor-based pagination.
     */
    fun getMediaItemsPaginated(
        currentUserId: Int,
        partnerId: Int,
        limit: Int,
        cursorTimestamp: Long?,
        cursorMessageId: String?,
        cursorMediaIndex: Int? = null
    ): Map<String, Any?> {
        // An unavailable database yields an empty page with has_more false and no next cursor.
        val db = getReadableDatabaseOrNull() ?: return mapOf(
            "items" to emptyList<Map<String, Any?>>(),
            "has_more" to false,
            "next_cursor" to null
        )

        // Build query with cursor support
        val query = StringBuilder("""
            SELECT m.*, c.timestamp as message_timestamp, c.from_user_id as sender_id, c.content as caption
            FROM media_messages_table m
            INNER JOIN chat_messages_table c ON m.message_id = c.id
            WHERE ((c.from_user_id = ? AND c.to_user_id = ?) OR (c.from_user_id = ? AND c.to_user_id = ?))
            AND m.media_type != 'gif'
            AND (c.type != 'surpriseSnap' OR json_extract(c.surprise_snap_data, '$.state') = 'unlocked')
        """)

        // Cursor pagination: get items before this cursor point
        if (cursorTimestamp != null && cursorMessageId != null) {
            // Keyset pagination continues strictly after the cursor in ORDER BY order. It takes
            // older timestamps, or the same timestamp with a smaller message id, matching the c.id
            // DESC tie-break, or the cursor message's media after its media index (all of them are
            // past when the cursor has no media index).
            query.append(" AND (c.timestamp < ? OR (c.timestamp = ? AND (c.id < ? OR (c.id = ? AND m.media_index > ?))))")
        }

        // This ordering must stay in step with the keyset condition above (timestamp DESC, id
        // DESC, media_index ASC). Changing one without the other would skip or repeat items across
        // pages.
        query.append(" ORDER BY c.timestamp DESC, c.id DESC, m.media_index ASC")
        // Requesting limit + 1 rows shows whether another page exists without a COUNT query. For
        // example, limit 20 fetches up to 21 rows; getting 21 means has_more is true, and the
        // first 20 are returned.
        query.append(" LIMIT ${limit + 1}") // Fetch one extra to check has_more

        // Arguments follow placeholder order: four user ids, the timestamp twice, the message id
        // twice, then the media index, which is Int.MAX_VALUE when none was passed.
        val args = if (cursorTimestamp != null && cursorMessageId != null) {
            arrayOf(
                currentUserId.toString(),
                partnerId.toString(),
                partnerId.toString(),
                currentUserId.toString(),
                cursorTimestamp.toString(),
                cursorTimestamp.toString(),
                cursorMessageId,
                cursorMessageId,
                (cursorMediaIndex ?: Int.MAX_VALUE).toString()
            )
        } else {
            arrayOf(
                currentUserId.toString(),
                partnerId.toString(),
                partnerId.toString(),
                currentUserId.toString()
            )
        }

        db.rawQuery(query.toString(), args).use { cursor ->
            val allItems = mapMediaItems(cursor)
            val hasMore = allItems.size > limit
            val items = if (hasMore) allItems.take(limit) else allItems

            // Build next cursor from last item
            val nextCursor = if (hasMore && items.isNotEmpty()) {
                // The next cursor comes from the last returned item, not from the extra row, so
                // the next call resumes right after what the caller received. It is null when no
                // page follows.
                val lastItem = items.last()
                mapOf(
                    "timestamp" to lastItem["message_timestamp"],
                    "message_id" to lastItem["message_id"],
                    "media_index" to lastItem["media_index"]
                )
            } else {
                null
            }

            return mapOf(
                "items" to items,
                "has_more" to hasMore,
                "next_cursor" to nextCursor
            )
        }
    }

    /**
     * Extends each media map with message_timestamp, sender_id and caption when the query aliased
     * those columns. On a plain media_messages_table cursor the lookups return -1, and those keys
     * are left out.
     */
    private fun mapMediaItems(cursor: Cursor): List<Map<String, Any?>> {
        val items = mutableListOf<Map<String, Any?>>()
        while (cursor.moveToNext()) {
            // Base media item fields
            val baseItem = mapMediaItem(cursor)

            // Additional fields for aggregated queries (when joined with messages table)
            // Only if columns exist
            val extendedItem = baseItem.toMutableMap()
            val timestampIdx = cursor.getColumnIndex("message_timestamp")
            if (timestampIdx >= 0) {
                extendedItem["message_timestamp"] = cursor.getLong(timestampIdx)
            }
            val senderIdIdx = cursor.getColumnIndex("sender_id")
            if (senderIdIdx >= 0) {
                extendedItem["sender_id"] = cursor.getInt(senderIdIdx)
            }
            val captionIdx = cursor.getColumnIndex("caption")
            if (captionIdx >= 0) {
                extendedItem["caption"] = getStringOrNull(cursor, captionIdx)
            }

            items.add(extendedItem)
        }
        return items
    }

    // MARK: - Statistics

    fun getUnreadCount(currentUserId: Int, partnerId: Int): Int {
        // Counts partner-to-user messages whose status is anything but read. A NULL status is not
        // counted, because != with NULL evaluates to unknown.
        val db = getReadableDatabaseOrNull() ?: return 0

        db.rawQuery("""
            SELECT COUNT(*) FROM chat_messages_table
            WHERE from_user_id = ? AND to_user_id = ? AND status != 'read'
        """, arrayOf(
            partnerId.toString(),
            currentUserId.toString()
        )).use { cursor ->
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        }
    }

    /**
     * Batch update messages from the partner to "read" status with a single UPDATE.
     */
    fun markMessagesAsRead(currentUserId: Int, partnerId: Int): Int {
        // Uses the same filter as getUnreadCount, so after a successful call that count is 0 until
        // new messages arrive. Returns the number of rows changed.
        val db = dbHelper.writableDatabase

        // Only update messages from partner to current user that aren't already read
        val values = ContentValues().apply {
            put("status", "read")
        }

        return db.update(
            "chat_messages_table",
            values,
            "from_user_id = ? AND to_user_id = ? AND status != 'read'",
            arrayOf(partnerId.toString(), currentUserId.toString())
        )
    }

    // MARK: - Cleanup

    fun cleanupOldProcessedMessages(): Int {
        val db = dbHelper.writableDatabase

        // Delete processed message ids older than 30 days
        val thirtyDaysAgo = (System.currentTimeMillis() / 1000) - (30 * 24 * 60 * 60)

        // The three deletes use different units. Pending edits compare millisecond expires_at with
        // now, tombstones compare millisecond deleted_at with now minus TOMBSTONE_TTL_MS, and
        // processed ids compare processed_at in seconds. Only the processed-id count is returned.
        db.delete("pending_edits_table", "expires_at < ?", arrayOf(System.currentTimeMillis().toString()))
        db.delete("deleted_message_tombstones_table", "deleted_at < ?", arrayOf((System.currentTimeMillis() - TOMBSTONE_TTL_MS).toString()))
        // processed_at is in seconds, so the cutoff is now / 1000 minus 2,592,000 (30 × 86,400).
        // For example, now = 3,000,000 s gives a cutoff of 408,000 s.
        return db.delete(
            "processed_message_ids_table",
            "processed_at < ?",
            arrayOf(thirtyDaysAgo.toString())
        )
    }

    fun getMessagesWithStatus(status: String): List<Map<String, Any?>> {
        // Matches the status exactly across all conversations and returns messages oldest first.
        val db = getReadableDatabaseOrNull() ?: return emptyList()

        db.query(
            "chat_messages_table",
            null,
            "status = ?",
            arrayOf(status),
            null,
            null,
            "timestamp ASC"
        ).use { cursor ->
            return mapMessagesWithRelations(db, cursor)
        }
    }

    fun getMessagesAroundTarget(
        currentUserId: Int,
        partnerId: Int,
        targetMessageId: String,
        targetTimestamp: Long,
        beforeCount: Int,
        afterCount: Int
    ): List<Map<String, Any?>> {
        // Builds a window of up to beforeCount older messages, the target, and up to afterCount
        // newer messages, all ascending. Neighbours are chosen strictly below or above
        // targetTimestamp, so other messages with exactly that timestamp are left out. The target
        // is looked up by id alone. If the id is missing, the two neighbour lists are returned
        // joined.
        val db = getReadableDatabaseOrNull() ?: return emptyList()

        // Get messages before target
        db.rawQuery("""
            SELECT * FROM chat_messages_table WHERE
            ((from_user_id = ? AND to_user_id = ?) OR (from_user_id = ? AND to_user_id = ?))
            AND timestamp < ?
            ORDER BY timestamp DESC LIMIT ?
        """, arrayOf(
            currentUserId.toString(),
            partnerId.toString(),
            partnerId.toString(),
            currentUserId.toString(),
            targetTimestamp.toString(),
            beforeCount.toString()
        )).use { cursor ->
            val beforeMessages = mapMessagesWithRelations(db, cursor).reversed()

            // Get target message
            db.query(
                "chat_messages_table",
                null,
                "id = ?",
                arrayOf(targetMessageId),
                null,
                null,
                null
            ).use { targetCursor ->
                val targetMessage = mapMessagesWithRelations(db, targetCursor)

                // Get messages after target
                db.rawQuery("""
                    SELECT * FROM chat_messages_table WHERE
                    ((from_user_id = ? AND to_user_id = ?) OR (from_user_id = ? AND to_user_id = ?))
                    AND timestamp > ?
                    ORDER BY timestamp ASC LIMIT ?
                """, arrayOf(
                    currentUserId.toString(),
                    partnerId.toString(),
                    partnerId.toString(),
                    currentUserId.toString(),
                    targetTimestamp.toString(),
                    afterCount.toString()
                )).use { afterCursor ->
                    val afterMessages = mapMessagesWithRelations(db, afterCursor)

                    // targetMessage is a list holding zero or one map, so + concatenates three
                    // lists.
                    return beforeMessages + targetMessage + afterMessages
                }
            }
        }
    }

    // MARK: - Message Reception & Deduplication

    /**
     * Atomically marks a message as processed with a single INSERT that ignores conflicts.
     *
     * Returns:
     * - true if message was already processed (INSERT blocked by PRIMARY KEY constraint)
     * - false if message is new (INSERT succeeded)
     */
    fun markMessageAsProcessedIfUnseen(messageId: String): Boolean {
        // Returns false when this call inserted the row, meaning the id is new, and true when a
        // row for the id already existed. If the insert reports -1 but the follow-up lookup finds
        // no row, it throws IllegalStateException instead of returning either answer.
        val db = dbHelper.writableDatabase

        val values = ContentValues().apply {
            put("message_id", messageId)
            put("processed_at", System.currentTimeMillis() / 1000) // Unix timestamp in seconds
        }

        // Atomic: INSERT IGNORE (CONFLICT_IGNORE) in a single statement.
        // If the row already exists, insert returns -1; do not treat that as an invariant failure.
        val rowId = db.insertWithOnConflict(
            "processed_message_ids_table",
            null,
            values,
            SQLiteDatabase.CONFLICT_IGNORE
        )
        if (rowId != -1L) {
            return false
        }

        // Conflict ignored: row already exists -> message already processed (no-op).
        return if (isMessageProcessed(messageId)) true
        else throw IllegalStateException(
            "Failed to mark processed message atomically for messageId=$messageId"
        )
    }

    /**
     * Checks if a message ID has already been processed.
     */
    fun isMessageProcessed(messageId: String): Boolean {
        // Returns false when the database is unavailable. In that case the check inside
        // markMessageAsProcessedIfUnseen throws.
        val db = getReadableDatabaseOrNull() ?: return false

        db.rawQuery(
            "SELECT 1 FROM processed_message_ids_table WHERE message_id = ? LIMIT 1",
            arrayOf(messageId)
        ).use { cursor ->
            return cursor.moveToFirst()
        }
    }

    /**
     * Marks a message ID as processed (for deduplication).
     * Returns the row ID of the inserted entry, or -1 if it was already present.
     */
    fun markMessageAsProcessed(messageId: String): Long {
        // processed_at is written in seconds, the unit cleanupOldProcessedMessages compares
        // against.
        val db = dbHelper.writableDatabase

        val values = ContentValues().apply {
            put("message_id", messageId)
            put("processed_at", System.currentTimeMillis() / 1000) // Unix timestamp in seconds
        }

        return db.insertWithOnConflict(
            "processed_message_ids_table",
            null,
            values,
            SQLiteDatabase.CONFLICT_IGNORE
        )
    }

    /**
     * Removes a processed message id.
     */
    fun unmarkMessageAsProcessed(messageId: String): Int {
        // Once the record is deleted, markMessageAsProcessedIfUnseen reports the id as new again.
        val db = dbHelper.writableDatabase
        return db.delete(
            "processed_message_ids_table",
            "message_id = ?",
            arrayOf(messageId)
        )
    }

    // MARK: - Delete for Me (Soft Delete)

    /**
     * Soft deletes a message (sets is_deleted = 1, clears content).
     * Keeps the message row in the database.
     */
    fun markMessageAsDeleted(messageId: String): Boolean {
        // Returns true whenever the transaction commits, including when no row has that id,
        // because the update count is not checked. Reactions and pending edits are kept and no
        // tombstone is written, so editMessage reports TARGET_DELETED through is_deleted. A later
        // saveMessage takes is_deleted from its incoming map and can clear this flag.
        val db = dbHelper.writableDatabase

        db.beginTransaction()
        try {
            // Soft delete: mark as deleted and clear content for privacy
            val values = ContentValues().apply {
                put("is_deleted", 1)
                put("content", "")  // Clear sensitive content
            }
            db.update("chat_messages_table", values, "id = ?", arrayOf(messageId))

            // Delete media items locally
            db.delete("media_messages_table", "message_id = ?", arrayOf(messageId))
            removeFromIndex(messageId)

            db.setTransactionSuccessful()
            return true
        } finally {
            db.endTransaction()
        }
    }

    // MARK: - Surprise Snap Support Functions

    /**
     * Updates the status of a surprise snap.
     * Fetches existing snap data, updates state, and re-stores as JSON.
     */
    fun updateSurpriseSnapState(messageId: String, newState: String, responseMessageId: String?): Boolean {
        // A read-modify-write of the snap JSON: only state and, when given, responseMessageId
        // change, and other keys are kept. Returns false when the row or its snap data is missing
        // or empty, when the JSON fails to parse, or when no row was updated.
        val db = dbHelper.writableDatabase

        // Fetch existing snap data
        val snapDataJson = db.query(
            "chat_messages_table",
            arrayOf("surprise_snap_data"),
            "id = ?",
            arrayOf(messageId),
            null, null, null
        ).use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }

        if (snapDataJson.isNullOrEmpty()) {
            Log.d(TAG, "updateSurpriseSnapState: No snap data found for $messageId")
            return false
        }

        try {
            val snapData = JSONObject(snapDataJson)
            snapData.put("state", newState)
            if (responseMessageId != null) {
                snapData.put("responseMessageId", responseMessageId)
            }

            val values = ContentValues().apply {
                put("surprise_snap_data", snapData.toString())
            }

            val updated = db.update("chat_messages_table", values, "id = ?", arrayOf(messageId))
            if (updated > 0) {
                Log.d(TAG, "Updated snap state to '$newState' for $messageId")
            }
            return updated > 0
        } catch (e: Exception) {
            Log.e(TAG, "Failed to update snap state for $messageId", e)
            return false
        }
    }

    // MARK: - Surprise Snap Lookup Functions

    /**
     * Fetches all active surprise snap records that have expired.
     */
    fun getExpiredActiveSurpriseSnaps(nowTimestampMs: Long): List<Map<String, Any?>> {
        // Both sides are cast to INTEGER, so expiresAt compares numerically whether it is stored
        // as text or as a number. For example, expiresAt 5,000 with now 6,000 matches. A snap
        // without expiresAt yields NULL and is not returned.
        val db = getReadableDatabaseOrNull() ?: return emptyList()

        // Query for surprise snap messages that are 'active' but expired
        // We use json_extract to parse the JSON and compare expiresAt
        val query = """
            SELECT * FROM chat_messages_table
            WHERE type = 'surpriseSnap'
              AND surprise_snap_data IS NOT NULL
              AND json_extract(surprise_snap_data, '$.state') = 'active'
              AND CAST(json_extract(surprise_snap_data, '$.expiresAt') AS INTEGER) < CAST(? AS INTEGER)
            ORDER BY timestamp DESC
        """

        db.rawQuery(query, arrayOf(nowTimestampMs.toString())).use { cursor ->
            return mapMessagesWithRelations(db, cursor)
        }
    }

    fun getUnlinkedSurpriseSnapResponses(): List<Map<String, Any?>> {
        // Treats a surpriseSnap row whose JSON names a non-empty originalMessageId as a response.
        // It is returned while that original still exists as a surpriseSnap with state active,
        // i.e. until updateSurpriseSnapState moves the original to another state.
        val db = getReadableDatabaseOrNull() ?: return emptyList()

        // Find snap responses whose original snap message is still 'active'
        val query = """
            SELECT r.* FROM chat_messages_table r
            WHERE r.type = 'surpriseSnap'
              AND r.surprise_snap_data IS NOT NULL
              AND json_extract(r.surprise_snap_data, '$.originalMessageId') IS NOT NULL
              AND json_extract(r.surprise_snap_data, '$.originalMessageId') != ''
              AND EXISTS (
                  SELECT 1 FROM chat_messages_table o
                  WHERE o.id = json_extract(r.surprise_snap_data, '$.originalMessageId')
                    AND o.type = 'surpriseSnap'
                    AND json_extract(o.surprise_snap_data, '$.state') = 'active'
              )
            ORDER BY r.timestamp DESC
        """

        db.rawQuery(query, null).use { cursor ->
            return mapMessagesWithRelations(db, cursor)
        }
    }

    // MARK: - Message Buffering Methods

    /**
     * Buffers a failed message for retry.
     *
     * @param messageId Unique message ID (matches envelope ID)
     * @param envelopeJson Complete envelope as JSON string
     * @param fromUserId Sender user ID
     * @param toUserId Recipient user ID
     * @param serverId Server-assigned ID, or null
     * @param failureReason Human-readable failure reason
     * @param retryCount Current retry attempt count
     * @param expiresAt Expiration timestamp
     * @return Row ID of inserted record (-1 if failed)
     */
    fun bufferMessage(
        messageId: String,
        envelopeJson: String,
        fromUserId: Int,
        toUserId: Int,
        serverId: Int?,
        failureReason: String,
        retryCount: Int,
        expiresAt: Long
    ): Long {
        // first_attempt_at and last_attempt_at are both set to now in seconds. When the new row
        // conflicts with an existing entry, REPLACE overwrites it, so first_attempt_at restarts as
        // well.
        val db = dbHelper.writableDatabase
        val nowSeconds = System.currentTimeMillis() / 1000

        val values = ContentValues().apply {
            put("message_id", messageId)
            put("envelope_json", envelopeJson)
            put("from_user_id", fromUserId)
            put("to_user_id", toUserId)
            serverId?.let { put("server_id", it) }
            put("failure_reason", failureReason)
            put("retry_count", retryCount)
            put("last_attempt_at", nowSeconds)
            put("first_attempt_at", nowSeconds)
            put("expires_at", expiresAt)
        }

        return db.insertWithOnConflict("failed_message_buffer_table", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * Increments the retry count for a buffered message and updates last_attempt_at.
     */
    fun incrementRetryCount(messageId: String, lastAttemptAt: Long): Int {
        // lastAttemptAt comes from the caller, while bufferMessage stamps seconds from the local
        // clock, so callers should pass seconds to keep the column consistent.
        val db = dbHelper.writableDatabase

        val sql = """
            UPDATE failed_message_buffer_table
            SET retry_count = retry_count + 1,
                last_attempt_at = ?
            WHERE message_id = ?
        """.trimIndent()

        db.execSQL(sql, arrayOf(lastAttemptAt, messageId))
        return 1 // Always reports one row
    }

    /**
     * Removes a message from the buffer.
     */
    fun removeBufferedMessage(messageId: String): Int {
        // Returns the number of rows deleted, 0 when the id is not in the buffer.
        val db = dbHelper.writableDatabase
        return db.delete(
            "failed_message_buffer_table",
            "message_id = ?",
            arrayOf(messageId)
        )
    }

    /**
     * Updates the retry count stored on a chat message.
     */
    fun updateMessageRetryCount(messageId: String, retryCount: Int): Boolean {
        // Writes retry_count on chat_messages_table, the column saveMessage also sets, not the
        // counter in failed_message_buffer_table.
        val db = dbHelper.writableDatabase

        val values = ContentValues().apply {
            put("retry_count", retryCount)
        }

        val updated = db.update(
            "chat_messages_table",
            values,
            "id = ?",
            arrayOf(messageId)
        )
        return updated > 0
    }

    /**
     * Gets all messages ready for retry (not expired).
     * @param maxRetryCount Pass null for no limit, or a value to limit attempts.
     */
    fun getMessagesReadyForRetry(now: Long, maxRetryCount: Int?): List<Map<String, Any?>> {
        val db = getReadableDatabaseOrNull() ?: return emptyList()

        val whereClause = buildString {
            append("expires_at > ?")
            // maxRetryCount is an Int, so the appended text is a number. For example, 3 keeps rows
            // with retry_count 0 to 2, and null applies no cap.
            maxRetryCount?.let { append(" AND retry_count < $it") }
        }

        // Rows with a server id come first in ascending server_id order, followed by rows whose
        // server_id is NULL. Within equal keys, the earliest first_attempt_at comes first. Rows
        // with expires_at equal to now are excluded.
        val sql = "SELECT * FROM failed_message_buffer_table WHERE $whereClause ORDER BY server_id ASC NULLS LAST, first_attempt_at ASC"

        db.rawQuery(sql, arrayOf(now.toString())).use { cursor ->
            return mapFailedMessages(cursor)
        }
    }

    /**
     * Removes expired messages from the buffer.
     * Returns the list of removed messages.
     */
    fun cleanupExpiredMessages(now: Long): List<Map<String, Any?>> {
        // Select and delete use the same expires_at < now filter inside one transaction, so the
        // returned list matches the deleted rows. A row with expires_at exactly now is neither
        // ready for retry nor removed here.
        val db = dbHelper.writableDatabase

        db.beginTransaction()
        try {
            // First, fetch expired messages so caller can log/notify
            val expiredMessages = db.query(
                "failed_message_buffer_table",
                null,
                "expires_at < ?",
                arrayOf(now.toString()),
                null,
                null,
                null
            ).use { cursor -> mapFailedMessages(cursor) }

            // Then delete them
            if (expiredMessages.isNotEmpty()) {
                db.delete(
                    "failed_message_buffer_table",
                    "expires_at < ?",
                    arrayOf(now.toString())
                )
            }

            db.setTransactionSuccessful()
            return expiredMessages
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Maps cursor rows to failed message entries.
     */
    private fun mapFailedMessages(cursor: Cursor): List<Map<String, Any?>> {
        // server_id is the only field read with a null check; the others are read as stored.
        val messages = mutableListOf<Map<String, Any?>>()
        while (cursor.moveToNext()) {
            messages.add(mapOf(
                "message_id" to cursor.getString(cursor.getColumnIndexOrThrow("message_id")),
                "envelope_json" to cursor.getString(cursor.getColumnIndexOrThrow("envelope_json")),
                "from_user_id" to cursor.getInt(cursor.getColumnIndexOrThrow("from_user_id")),
                "to_user_id" to cursor.getInt(cursor.getColumnIndexOrThrow("to_user_id")),
                "server_id" to getIntOrNull(cursor, cursor.getColumnIndexOrThrow("server_id")),
                "failure_reason" to cursor.getString(cursor.getColumnIndexOrThrow("failure_reason")),
                "retry_count" to cursor.getInt(cursor.getColumnIndexOrThrow("retry_count")),
                "last_attempt_at" to cursor.getLong(cursor.getColumnIndexOrThrow("last_attempt_at")),
                "first_attempt_at" to cursor.getLong(cursor.getColumnIndexOrThrow("first_attempt_at")),
                "expires_at" to cursor.getLong(cursor.getColumnIndexOrThrow("expires_at"))
            ))
        }
        return messages
    }

    /**
     * Clears all buffered messages for a conversation.
     *
     * @param fromUserId One user of the conversation
     * @param toUserId The other user of the conversation
     * @return Count of deleted entries
     */
    fun clearBufferForConversation(fromUserId: Int, toUserId: Int): Int {
        val db = dbHelper.writableDatabase

        // Matches both directions, so argument order does not matter: (3, 7) and (7, 3) delete the
        // same rows.
        return db.delete(
            "failed_message_buffer_table",
            "(from_user_id = ? AND to_user_id = ?) OR (from_user_id = ? AND to_user_id = ?)",
            arrayOf(
                fromUserId.toString(),
                toUserId.toString(),
                toUserId.toString(),
                fromUserId.toString()
            )
        )
    }

    /**
     * Gets buffered messages for a specific conversation.
     */
    fun getBufferedMessagesForConversation(fromUserId: Int, toUserId: Int): List<Map<String, Any?>> {
        // Direction-independent like clearBufferForConversation. There is no ORDER BY, so rows
        // come in SQLite's order.
        val db = getReadableDatabaseOrNull() ?: return emptyList()

        db.query(
            "failed_message_buffer_table",
            null,
            "(from_user_id = ? AND to_user_id = ?) OR (from_user_id = ? AND to_user_id = ?)",
            arrayOf(
                fromUserId.toString(),
                toUserId.toString(),
                toUserId.toString(),
                fromUserId.toString()
            ),
            null,
            null,
            null
        ).use { cursor ->
            return mapFailedMessages(cursor)
        }
    }

    /**
     * Gets the count of all buffered messages.
     */
    fun getBufferedMessageCount(): Int {
        val db = getReadableDatabaseOrNull() ?: return 0

        db.rawQuery("SELECT COUNT(*) FROM failed_message_buffer_table", null).use { cursor ->
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        }
    }

    // MARK: - Partner Key Caching Methods

    /**
     * Caches the partner's public keys.
     * Uses INSERT OR REPLACE since only one partner's keys are cached (id=1).
     *
     * @param keys Map containing all partner key fields
     * @return Row ID of inserted/updated record
     */
    fun cachePartnerKeys(keys: Map<String, Any?>): Long {
        // Every field is required. A missing key or wrong type throws before the write, leaving
        // the previously cached row untouched. cached_at is stored in seconds.
        val db = dbHelper.writableDatabase
        val nowSeconds = System.currentTimeMillis() / 1000

        val values = ContentValues().apply {
            // The fixed id 1 keeps a single row that each call replaces.
            put("id", 1) // Single partner only
            put("identity_key", keys["identity_key"] as String)
            put("registration_id", (keys["registration_id"] as Number).toInt())
            put("signed_prekey_id", (keys["signed_prekey_id"] as Number).toInt())
            put("signed_prekey_public", keys["signed_prekey_public"] as String)
            put("signed_prekey_signature", keys["signed_prekey_signature"] as String)
            put("one_time_prekey_id", (keys["one_time_prekey_id"] as Number).toInt())
            put("one_time_prekey_public", keys["one_time_prekey_public"] as String)
            put("kyber_prekey_id", (keys["kyber_prekey_id"] as Number).toInt())
            put("kyber_prekey_public", keys["kyber_prekey_public"] as String)
            put("kyber_prekey_signature", keys["kyber_prekey_signature"] as String)
            put("cached_at", nowSeconds)
        }

        return db.insertWithOnConflict(
            "partner_keys_table",
            null,
            values,
            SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    /**
     * Gets the cached partner's public keys.
     * Returns null if no partner keys are cached.
     */
    fun getCachedPartnerKeys(): Map<String, Any?>? {
        // Returns the fields cachePartnerKeys writes plus cached_at in seconds, or null when there
        // is no row or no database.
        val db = getReadableDatabaseOrNull() ?: return null

        db.query(
            "partner_keys_table",
            null,
            "id = ?",
            arrayOf("1"),
            null,
            null,
            null
        ).use { cursor ->
            if (!cursor.moveToFirst()) return null

            return mapOf(
                "identity_key" to cursor.getString(cursor.getColumnIndexOrThrow("identity_key")),
                "registration_id" to cursor.getInt(cursor.getColumnIndexOrThrow("registration_id")),
                "signed_prekey_id" to cursor.getInt(cursor.getColumnIndexOrThrow("signed_prekey_id")),
                "signed_prekey_public" to cursor.getString(cursor.getColumnIndexOrThrow("signed_prekey_public")),
                "signed_prekey_signature" to cursor.getString(cursor.getColumnIndexOrThrow("signed_prekey_signature")),
                "one_time_prekey_id" to cursor.getInt(cursor.getColumnIndexOrThrow("one_time_prekey_id")),
                "one_time_prekey_public" to cursor.getString(cursor.getColumnIndexOrThrow("one_time_prekey_public")),
                "kyber_prekey_id" to cursor.getInt(cursor.getColumnIndexOrThrow("kyber_prekey_id")),
                "kyber_prekey_public" to cursor.getString(cursor.getColumnIndexOrThrow("kyber_prekey_public")),
                "kyber_prekey_signature" to cursor.getString(cursor.getColumnIndexOrThrow("kyber_prekey_signature")),
                "cached_at" to cursor.getLong(cursor.getColumnIndexOrThrow("cached_at"))
            )
        }
    }

    /**
     * Clears the cached partner's public keys.
     */
    fun clearPartnerKeys(): Int {
        val db = dbHelper.writableDatabase
        // A null where clause deletes every row; returns how many were removed.
        return db.delete("partner_keys_table", null, null)
    }

    /**
     * Insert a reaction only if it doesn't already exist (idempotent).
     * This is used when saving messages to ensure reactions aren't duplicated.
     */
    private fun insertReactionIfAbsent(
        db: SQLiteDatabase,
        messageId: String,
        reaction: Map<String, Any?>
    ) {
        // media_index, emoji, from_user_id and timestamp identify a reaction. A missing emoji,
        // sender or timestamp throws and fails the enclosing saveMessage transaction.
        val mediaIndex = (reaction["media_index"] as? Number)?.toInt()
        val emoji = reaction["emoji"] as String
        val fromUserId = (reaction["from_user_id"] as Number).toInt()
        val timestamp = (reaction["timestamp"] as Number).toLong()

        // Only insert if this exact reaction doesn't already exist
        if (reactionExists(db, messageId, mediaIndex, emoji, fromUserId, timestamp)) {
            return
        }

        val values = ContentValues().apply {
            put("message_id", messageId)
            mediaIndex?.let { put("media_index", it) }
            put("emoji", emoji)
            put("from_user_id", fromUserId)
            put("timestamp", timestamp)
            // animation_shown is copied as 1 only when the incoming value is exactly true.
            put("animation_shown", if (reaction["animation_shown"] == true) 1 else 0)
        }

        // Use CONFLICT_IGNORE - if it already exists somehow, just skip
        db.insertWithOnConflict("message_reactions_table", null, values, SQLiteDatabase.CONFLICT_IGNORE)
    }

    /**
     * Check if a reaction already exists.
     */
    private fun reactionExists(
        db: SQLiteDatabase,
        messageId: String,
        mediaIndex: Int?,
        emoji: String,
        fromUserId: Int,
        timestamp: Long
    ): Boolean {
        // A NULL media index needs IS NULL, because = NULL is never true in SQL. The argument
        // array omits the index in that case so the remaining placeholders line up.
        val mediaClause = if (mediaIndex == null) "media_index IS NULL" else "media_index = ?"
        val whereArgs = if (mediaIndex == null) {
            arrayOf(messageId, emoji, fromUserId.toString(), timestamp.toString())
        } else {
            arrayOf(messageId, mediaIndex.toString(), emoji, fromUserId.toString(), timestamp.toString())
        }

        db.rawQuery(
            """
            SELECT 1 FROM message_reactions_table
            WHERE message_id = ? AND $mediaClause AND emoji = ? AND from_user_id = ? AND timestamp = ?
            LIMIT 1
            """.trimIndent(),
            whereArgs
        ).use { cursor ->
            return cursor.moveToFirst()
        }
    }
}
