/*
 * Tests the chat_database method channel end to end: each call sends a JSON call line through
 * AppHarness and checks the decoded result. The tests cover how saves merge, paged and filtered
 * reads, buffered edits, soft and hard deletes, status and read marks, media pagination,
 * reactions, the partner key cache, the retry buffer, replay dedup, the search index, special
 * message types, wiping, the conversation stream and error replies. @Before gives every test a new
 * harness and reinitializes the shared helper against it. Helpers build the argument JSON, and
 * awaitEvent reads stream events from the harness's output while advancing the main looper.
 */
package com.drarotor.app.chat

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import com.drarotor.app.AppHarness
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChatDatabaseChannelTest {
    private lateinit var app: AppHarness

    @Before
    fun start() {
        // A new harness per test, so the databases and outputs of different tests are kept apart.
        app = AppHarness()
        // The helper is a process-wide singleton; point it at this test's data directory.
        ChatDatabaseHelper.reinitialize(app.activity)
    }

    /**
     * Builds a call line for chat_database and returns what app.ok gives for it; args defaults to
     * an empty object.
     */
    private fun call(method: String, args: String = "{}"): Any? =
        app.ok("""{"call":"com.drarotor.app/chat_database","method":"$method","args":$args}""")

    /**
     * extra is spliced raw after the timestamp, so it must start with a comma, e.g.
     * ",\"status\":\"sent\"" gives ..."timestamp":1000,"status":"sent"}. Content is always "text
     * <id>", which the search tests query.
     */
    private fun save(id: String, from: Int, to: Int, ts: Long, extra: String = "") =
        call("saveMessage", """{"message":{"id":"$id","from_user_id":$from,"to_user_id":$to,"content":"text $id","timestamp":$ts$extra}}""")

    /**
     * Expects a list of maps; any other shape fails the cast and the test.
     */
    private fun ids(value: Any?) = (value as List<*>).map { (it as Map<*, *>)["id"] }

    /**
     * Null when no message has the id, which the delete and wipe tests assert.
     */
    private fun message(id: String) = call("getMessageById", """{"messageId":"$id"}""") as Map<*, *>?

    private val media = """{"media_url":"https://media.local/%s","media_type":"image","encryption_key":"AAECAwQFBgcICQoLDA0ODxAREhMUFRYXGBkaGxwdHh8=","encryption_iv":"AAECAwQFBgcICQoL","file_size":10,"file_name":"%s"}"""

    /** Ids in the n-th window emitted on the conversation stream (a write's emit may wait out the 20 ms spacing). */
    private fun awaitEvent(n: Int): List<String> {
        // Waits up to 10 s for the n-th event.
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            // Takes every event line the harness has printed so far for the conversation stream,
            // in order.
            val events = app.output.toString().lines().filter { it.startsWith("event com.drarotor.app/chat_conversation_stream: ") }
            if (events.size >= n) {
                // n is 1-based; the event's payload is a JSON array whose second element holds the
                // message window.
                val window = JSONArray(events[n - 1].substringAfter(": ")).getJSONArray(1)
                return (0 until window.length()).map { window.getJSONObject(it).getString("id") }
            }
            // Fails with the missing event's number once the deadline passes.
            check(System.currentTimeMillis() < deadline) { "no event $n" }
            // Advancing the looper's clock 5 ms lets delayed stream tasks, such as a poll or the
            // spacing before an emit, become due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
            Thread.sleep(5)
        }
    }

    /**
     * Saving an existing id merges rather than replaces: the status stays "delivered" although the
     * second save says "sent", the favourite set through setMessageFavorite survives
     * "is_favorite":false, media keep indexes 0 and 1, and reaction y joins x.
     */
    @Test
    fun saveMergesStatusFavouriteMediaAndReactions() {
        save("m1", 2, 1, 1000, ""","status":"delivered","media_items":[${media.format("a", "a")},${media.format("b", "b")}],"reactions":[{"emoji":"x","from_user_id":1,"timestamp":5}]""")
        call("setMessageFavorite", """{"messageId":"m1","isFavorite":true}""")
        save("m1", 2, 1, 1000, ""","status":"sent","is_favorite":false,"media_items":[${media.format("a", "a")},${media.format("b", "b")}],"reactions":[{"emoji":"x","from_user_id":1,"timestamp":5},{"emoji":"y","from_user_id":2,"timestamp":6}]""")
        val m = message("m1")!!
        assertEquals("delivered", m["status"])
        assertEquals(true, m["is_favorite"])
        assertEquals(listOf(0, 1), (m["media_items"] as List<*>).map { (it as Map<*, *>)["media_index"] })
        assertEquals(listOf("x", "y"), (m["reactions"] as List<*>).map { (it as Map<*, *>)["emoji"] })
    }

    /**
     * Three messages share conversation 1-2, and "other" goes to user 3. Offset 1 skips m1, with
     * or without a limit. The paginated read with limit 2 gives the latest two in ascending order,
     * and the older read before 3000 with limit 1 gives the nearest, m2. The day bounds span 86
     * 400 000 ms, and m2 is the only message with a ritual_id.
     */
    @Test
    fun readsAConversationByPageAroundTargetIdServerIdStatusRitualDayAndFavourite() {
        save("m1", 1, 2, 1_700_000_001_000, ""","server_id":11,"status":"sent"""")
        save("m2", 2, 1, 1_700_000_002_000, ""","server_id":12,"status":"delivered","ritual_id":4""")
        save("m3", 1, 2, 1_700_000_003_000, ""","server_id":13,"status":"sent","is_favorite":true""")
        save("other", 1, 3, 1_700_000_004_000)
        assertEquals(listOf("m2", "m3"), ids(call("getConversationMessages", """{"currentUserId":1,"partnerId":2,"limit":2,"offset":1}""")))
        assertEquals(listOf("m2", "m3"), ids(call("getConversationMessages", """{"currentUserId":1,"partnerId":2,"offset":1}""")))
        assertEquals(listOf("m2", "m3"), ids(call("getConversationMessagesPaginated", """{"currentUserId":1,"partnerId":2,"limit":2}""")))
        assertEquals(listOf("m2"), ids(call("getOlderConversationMessages", """{"currentUserId":1,"partnerId":2,"beforeTimestamp":1700000003000,"limit":1}""")))
        assertEquals(listOf("m1", "m2", "m3"), ids(call("getMessagesAroundTarget", """{"currentUserId":1,"partnerId":2,"targetMessageId":"m2","targetTimestamp":1700000002000}""")))
        assertEquals("m3", (call("getMessageByServerId", """{"serverId":13}""") as Map<*, *>)["id"])
        assertEquals(listOf("m2"), ids(call("getMessagesWithStatus", """{"status":"delivered"}""")))
        assertEquals(listOf("m2"), ids(call("getRitualMessagesForDay", """{"currentUserId":1,"partnerId":2,"dayStartTimestampMs":1700000000000,"dayEndTimestampMs":1700086400000}""")))
        assertEquals(listOf("m3"), ids(call("getFavoriteMessages", """{"currentUserId":1,"partnerId":2}""")))
    }

    /**
     * Editing a saved message answers "applied". Editing an id not yet saved answers "buffered",
     * and the later save of m2 takes the buffered content and its edit time 9000. After a soft
     * delete the edit answers "target_deleted".
     */
    @Test
    fun editIsAppliedBufferedForAMissingMessageAndRefusedForADeletedOne() {
        save("m1", 1, 2, 1000)
        assertEquals("applied", call("editMessage", """{"messageId":"m1","newContent":"changed"}"""))
        assertEquals("changed", message("m1")!!["content"])
        assertEquals("buffered", call("editMessage", """{"messageId":"m2","newContent":"early edit","editTimestampMs":9000}"""))
        save("m2", 1, 2, 2000)
        assertEquals("early edit", message("m2")!!["content"])
        assertEquals(9000L, message("m2")!!["edited_at"])
        call("markMessageAsDeleted", """{"messageId":"m1"}""")
        assertEquals("target_deleted", call("editMessage", """{"messageId":"m1","newContent":"again"}"""))
    }

    /**
     * After a soft delete the row is still readable with is_deleted true, but its content and
     * media are emptied and search no longer finds its old "text m1".
     */
    @Test
    fun softDeleteKeepsTheRowButClearsContentMediaAndIndex() {
        save("m1", 1, 2, 1000, ""","media_items":[${media.format("a", "a")}]""")
        assertEquals(true, call("markMessageAsDeleted", """{"messageId":"m1"}"""))
        val m = message("m1")!!
        assertEquals(true, m["is_deleted"])
        assertEquals("", m["content"])
        assertEquals(emptyList<Any>(), m["media_items"])
        assertEquals(emptyList<Any>(), call("searchInConversation", """{"currentUserId":1,"partnerId":2,"query":"text","limit":5,"offset":0}"""))
    }

    /**
     * deleteMessage returns the number of rows removed, 1 and then 0. A later edit still answers
     * "target_deleted", so the deletion is remembered although getMessageById gives null.
     */
    @Test
    fun hardDeleteRemovesTheRowAndLeavesATombstone() {
        save("m1", 1, 2, 1000)
        assertEquals(1, call("deleteMessage", """{"messageId":"m1"}"""))
        assertNull(message("m1"))
        assertEquals("target_deleted", call("editMessage", """{"messageId":"m1","newContent":"late"}"""))
        assertEquals(0, call("deleteMessage", """{"messageId":"m1"}"""))
    }

    /**
     * The result 2 counts m1 and m2 from both directions. The buffered b1 from 2 to 1 goes too,
     * while m3 with partner 3 is kept.
     */
    @Test
    fun deleteConversationRemovesBothDirectionsAndItsBuffer() {
        save("m1", 1, 2, 1000)
        save("m2", 2, 1, 2000)
        save("m3", 1, 3, 3000)
        call("bufferMessage", """{"messageId":"b1","envelopeJson":"{}","fromUserId":2,"toUserId":1,"failureReason":"x","retryCount":0,"expiresAt":9000}""")
        assertEquals(2, call("deleteConversation", """{"currentUserId":1,"partnerId":2}"""))
        assertEquals(emptyList<Any>(), call("getConversationMessages", """{"currentUserId":1,"partnerId":2}"""))
        assertEquals(0, call("getBufferedMessageCount"))
        assertEquals("m3", message("m3")!!["id"])
    }

    /**
     * Setting a server id moves "sending" to "sent". Setting "sent" after "delivered" still
     * returns true but leaves "delivered". Only m2, incoming from 2 to 1, counts as unread, and
     * the max server id is 30 of 20 and 30.
     */
    @Test
    fun statusAndSyncMarks() {
        save("m1", 1, 2, 1000, ""","status":"sending"""")
        save("m2", 2, 1, 2000, ""","status":"delivered","server_id":20""")
        assertEquals(true, call("updateMessageServerId", """{"messageId":"m1","serverId":30}"""))
        assertEquals("sent", message("m1")!!["status"])
        assertEquals(true, call("updateMessageStatus", """{"messageId":"m1","status":"delivered"}"""))
        assertEquals(true, call("updateMessageStatus", """{"messageId":"m1","status":"sent"}"""))
        assertEquals("delivered", message("m1")!!["status"])
        assertEquals(1, call("getUnreadCount", """{"currentUserId":1,"partnerId":2}"""))
        assertEquals(1, call("markMessagesAsRead", """{"currentUserId":1,"partnerId":2}"""))
        assertEquals(0, call("getUnreadCount", """{"currentUserId":1,"partnerId":2}"""))
        assertEquals(30, call("getMaxServerId"))
        assertEquals(true, call("updateMessageRetryCount", """{"messageId":"m1","retryCount":3}"""))
        assertEquals(3, message("m1")!!["retry_count"])
    }

    /**
     * The result counts only rows whose status changed: m3 was already "read", so 2 of the 3
     * server ids count, yet all three end up read.
     */
    @Test
    fun statusByServerIdsCountsEveryUpdatedRow() {
        save("m1", 1, 2, 1000, ""","status":"sent","server_id":1""")
        save("m2", 1, 2, 2000, ""","status":"sent","server_id":2""")
        save("m3", 1, 2, 3000, ""","status":"read","server_id":3""")
        assertEquals(2, call("updateMessageStatusByServerIds", """{"serverIds":[1,2,3],"status":"read"}"""))
        assertEquals(listOf("m1", "m2", "m3"), ids(call("getMessagesWithStatus", """{"status":"read"}""")))
    }

    @Test
    fun favouriteIsSetAndCleared() {
        save("m1", 1, 2, 1000)
        assertEquals(1, call("setMessageFavorite", """{"messageId":"m1","isFavorite":true}"""))
        assertEquals(listOf("m1"), ids(call("getFavoriteMessages", """{"currentUserId":1,"partnerId":2}""")))
        call("setMessageFavorite", """{"messageId":"m1","isFavorite":false}""")
        assertEquals(emptyList<Any>(), call("getFavoriteMessages", """{"currentUserId":1,"partnerId":2}"""))
    }

    /**
     * Items come newest message first and by index within a message: b and c from m2 at 2000, then
     * a. The cursor is the timestamp, message id and media index of the last item returned, so a
     * limit of 1 can stop inside m2.
     */
    @Test
    fun mediaListsCursorPagesAndLocalPath() {
        save("m1", 1, 2, 1000, ""","media_items":[${media.format("a", "a")}]""")
        save("m2", 2, 1, 2000, ""","media_items":[${media.format("b", "b")},${media.format("c", "c")}]""")
        assertEquals(listOf("b", "c", "a"), (call("getMediaItems", """{"currentUserId":1,"partnerId":2}""") as List<*>).map { (it as Map<*, *>)["file_name"] })
        val page1 = call("getMediaItemsPaginated", """{"currentUserId":1,"partnerId":2,"limit":1}""") as Map<*, *>
        assertEquals(true, page1["has_more"])
        assertEquals(mapOf("timestamp" to 2000L, "message_id" to "m2", "media_index" to 0), page1["next_cursor"])
        // The page ends inside m2, so the next one starts with m2's second item.
        val page2 = call("getMediaItemsPaginated", """{"currentUserId":1,"partnerId":2,"limit":1,"cursorTimestamp":2000,"cursorMessageId":"m2","cursorMediaIndex":0}""") as Map<*, *>
        assertEquals(listOf("c"), (page2["items"] as List<*>).map { (it as Map<*, *>)["file_name"] })
        val page3 = call("getMediaItemsPaginated", """{"currentUserId":1,"partnerId":2,"limit":1,"cursorTimestamp":2000,"cursorMessageId":"m2","cursorMediaIndex":1}""") as Map<*, *>
        assertEquals(listOf("a"), (page3["items"] as List<*>).map { (it as Map<*, *>)["file_name"] })
        assertEquals(false, page3["has_more"])
        assertEquals(1, call("updateMediaLocalPath", """{"messageId":"m1","mediaIndex":0,"localFilePath":"/files/a"}"""))
        // The local path is stored on the item at index 0 of m1 and is returned with the message.
        assertEquals("/files/a", ((message("m1")!!["media_items"] as List<*>)[0] as Map<*, *>)["local_file_path"])
    }

    /**
     * addReaction returns the new row id as a Long, and getAnimatedReactions lists ids as ints,
     * hence toInt. Removing x by message, emoji and sender leaves y, which the same sender put on
     * media index 0.
     */
    @Test
    fun reactionsAreAddedListedAnimatedAndRemoved() {
        save("m1", 1, 2, 1000)
        val id = call("addReaction", """{"messageId":"m1","emoji":"x","fromUserId":2}""") as Long
        call("addReaction", """{"messageId":"m1","mediaIndex":0,"emoji":"y","fromUserId":2}""")
        assertEquals(1, call("markReactionAsAnimated", """{"reactionId":$id}"""))
        assertEquals(listOf(id.toInt()), call("getAnimatedReactions", """{"currentUserId":1,"partnerId":2}"""))
        assertEquals(1, call("removeReaction", """{"messageId":"m1","emoji":"x","fromUserId":2}"""))
        assertEquals(listOf("y"), (call("getMessageReactions", """{"messageId":"m1"}""") as List<*>).map { (it as Map<*, *>)["emoji"] })
    }

    /**
     * Getting and clearing take no arguments. Clearing removes 1 row, and getting then returns
     * null.
     */
    @Test
    fun partnerKeysAreCachedReadAndCleared() {
        call("cachePartnerKeys", """{"keys":{"identity_key":"ik","registration_id":7,"signed_prekey_id":1,"signed_prekey_public":"sp","signed_prekey_signature":"ss","one_time_prekey_id":2,"one_time_prekey_public":"op","kyber_prekey_id":3,"kyber_prekey_public":"kp","kyber_prekey_signature":"ks"}}""")
        val keys = call("getCachedPartnerKeys") as Map<*, *>
        assertEquals(7, keys["registration_id"])
        assertEquals("ks", keys["kyber_prekey_signature"])
        assertEquals(1, call("clearPartnerKeys"))
        assertNull(call("getCachedPartnerKeys"))
    }

    /**
     * b1 has one retry and expires at 9000, and b2 expired at 100. At now 1000 only b1 is ready.
     * The conversation read from 1 to 2 still finds both, so it matches either direction. Cleanup
     * returns the expired b2 rows, and clearing b3 (1 to 2) by 2 to 1 also counts 1.
     */
    @Test
    fun retryBufferHoldsRetriesAndExpiresMessages() {
        call("bufferMessage", """{"messageId":"b1","envelopeJson":"{}","fromUserId":2,"toUserId":1,"serverId":5,"failureReason":"x","retryCount":0,"expiresAt":9000}""")
        call("bufferMessage", """{"messageId":"b2","envelopeJson":"{}","fromUserId":2,"toUserId":1,"failureReason":"y","retryCount":0,"expiresAt":100}""")
        call("incrementRetryCount", """{"messageId":"b1","lastAttemptAt":500}""")
        val ready = call("getMessagesReadyForRetry", """{"now":1000,"maxRetryCount":2}""") as List<*>
        assertEquals(listOf(1), ready.map { (it as Map<*, *>)["retry_count"] })
        assertEquals(2, (call("getBufferedMessagesForConversation", """{"fromUserId":1,"toUserId":2}""") as List<*>).size)
        assertEquals(listOf("b2"), (call("cleanupExpiredMessages", """{"now":1000}""") as List<*>).map { (it as Map<*, *>)["message_id"] })
        assertEquals(1, call("removeBufferedMessage", """{"messageId":"b1"}"""))
        assertEquals(0, call("getBufferedMessageCount"))
        call("bufferMessage", """{"messageId":"b3","envelopeJson":"{}","fromUserId":1,"toUserId":2,"failureReason":"z","retryCount":0,"expiresAt":9000}""")
        assertEquals(1, call("clearBufferForConversation", """{"fromUserId":2,"toUserId":1}"""))
    }

    /**
     * markMessageAsProcessedIfUnseen returns whether the id was already seen: false first, true on
     * replay. markMessageAsProcessed on a known id returns -1. Unmarking removes the single row,
     * and cleanup then finds nothing.
     */
    @Test
    fun replayIsDeduplicated() {
        assertEquals(false, call("markMessageAsProcessedIfUnseen", """{"messageId":"e1"}"""))
        assertEquals(true, call("markMessageAsProcessedIfUnseen", """{"messageId":"e1"}"""))
        assertEquals(-1L, call("markMessageAsProcessed", """{"messageId":"e1"}"""))
        assertEquals(1, call("unmarkMessageAsProcessed", """{"messageId":"e1"}"""))
        assertEquals(false, call("isMessageProcessed", """{"messageId":"e1"}"""))
        assertEquals(0, call("cleanupOldProcessedMessages"))
    }

    /**
     * The index follows saves and can be set, replaced or removed by hand. rebuildIndex returns 2
     * for the two stored messages, and re-saving m1 as deleted drops it from search.
     */
    @Test
    fun searchIndexFollowsSavesAndRebuilds() {
        save("m1", 1, 2, 1000)
        save("m2", 1, 3, 2000)
        val search = """{"currentUserId":1,"partnerId":2,"query":"%s","limit":10,"offset":0}"""
        assertEquals(listOf("m1"), ids(call("searchInConversation", search.format("text"))))
        val index = """{"messageId":"m1","fromUserId":1,"toUserId":2,"body":"%s","timestamp":1000}"""
        assertEquals(true, call("indexMessage", index.format("sunset")))
        assertEquals(listOf("m1"), ids(call("searchInConversation", search.format("sunset"))))
        assertEquals(true, call("updateIndex", index.format("beach")))
        assertEquals(listOf("m1"), ids(call("searchInConversation", search.format("beach"))))
        assertEquals(true, call("removeFromIndex", """{"messageId":"m1"}"""))
        assertEquals(emptyList<Any>(), call("searchInConversation", search.format("beach")))
        assertEquals(2, call("rebuildIndex"))
        assertEquals(listOf("m1"), ids(call("searchInConversation", search.format("text"))))
        save("m1", 1, 2, 1000, ""","is_deleted":true""")
        assertEquals(emptyList<Any>(), call("searchInConversation", search.format("text")))
    }

    /**
     * s1 is active with expiry 5000, so it is expired at 6000. s2 is a response naming s1. g1 at
     * 3000 is older than 4000, so its CTA entry gains "d":true and the call counts 1.
     */
    @Test
    fun surpriseSnapsAndGameCta() {
        save("s1", 1, 2, 1000, ""","type":"surpriseSnap","surprise_snap_data":"{\"state\":\"active\",\"expiresAt\":5000}"""")
        save("s2", 2, 1, 2000, ""","type":"surpriseSnap","surprise_snap_data":"{\"state\":\"response\",\"originalMessageId\":\"s1\"}"""")
        save("g1", 2, 1, 3000, ""","type":"game","game_content":"{\"gid\":\"q\",\"cta\":[{\"label\":\"Play\"}]}"""")
        assertEquals(listOf("s1"), ids(call("getExpiredActiveSurpriseSnaps", """{"nowTimestampMs":6000}""")))
        assertEquals(listOf("s2"), ids(call("getUnlinkedSurpriseSnapResponses")))
        assertEquals(1, call("disableCtaByGameIdIfOlder", """{"gameId":"q","newerThanTimestampMs":4000}"""))
        assertEquals("""{"gid":"q","cta":[{"label":"Play","d":true}]}""", message("g1")!!["game_content"])
    }

    /**
     * Day bounds small enough to fit an Int still match m1 at 1000 within 0 to 86 400 000.
     */
    @Test
    fun ritualDayBoundsThatFitIntAreAccepted() {
        save("r1", 1, 2, 1000, ""","ritual_id":1""")
        assertEquals(listOf("r1"), ids(call("getRitualMessagesForDay", """{"currentUserId":1,"partnerId":2,"dayStartTimestampMs":0,"dayEndTimestampMs":86400000}""")))
    }

    /**
     * After the wipe the old message is gone and a new save succeeds on a fresh database.
     */
    @Test
    fun wipeDeletesTheDatabase() {
        save("m1", 1, 2, 1000)
        assertEquals(true, call("deleteAllData"))
        assertNull(message("m1"))
        assertEquals(true, save("m2", 1, 2, 2000))
    }

    /**
     * Listening emits the current window at once, and a later save emits again with both messages.
     */
    @Test
    fun conversationStreamEmitsOnListenAndAfterAWrite() {
        save("m1", 1, 2, 1000)
        app.line("""{"listen":"com.drarotor.app/chat_conversation_stream","args":{"currentUserId":1,"partnerId":2}}""")
        assertEquals(listOf("m1"), awaitEvent(1))
        save("m2", 2, 1, 2000)
        assertEquals(listOf("m1", "m2"), awaitEvent(2))
    }

    /**
     * While the table is renamed, polls find no table. m2 is then inserted with plain SQL,
     * bypassing saveMessage, and its arrival shows that polling went on after the failed query.
     */
    @Test
    fun conversationStreamKeepsPollingAfterAFailedQuery() {
        save("m1", 1, 2, 1000)
        app.line("""{"listen":"com.drarotor.app/chat_conversation_stream","args":{"currentUserId":1,"partnerId":2}}""")
        assertEquals(listOf("m1"), awaitEvent(1))
        val db = ChatDatabaseHelper.getInstance(app.activity).writableDatabase
        db.execSQL("ALTER TABLE chat_messages_table RENAME TO hidden_messages")
        // Past a poll, which finds no table.
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25)); Thread.sleep(5) }
        db.execSQL("ALTER TABLE hidden_messages RENAME TO chat_messages_table")
        db.execSQL("INSERT INTO chat_messages_table (id, from_user_id, to_user_id, content, timestamp) VALUES ('m2', 2, 1, 'x', 2000)")
        assertEquals(listOf("m1", "m2"), awaitEvent(2))
    }

    /**
     * Errors come back as a list of "error", the code CHAT_DB_ERROR and a message, both for an
     * unknown method and for a missing messageId.
     */
    @Test
    fun unknownMethodAndMissingArgumentAnswerChatDbError() {
        val unknown = app.line("""{"call":"com.drarotor.app/chat_database","method":"nope"}""") as List<*>
        assertEquals(listOf("error", "CHAT_DB_ERROR", "Unknown method: nope"), unknown.take(3))
        val missing = app.line("""{"call":"com.drarotor.app/chat_database","method":"getMessageById","args":{}}""") as List<*>
        assertEquals(listOf("error", "CHAT_DB_ERROR"), missing.take(2))
    }

    @Test
    fun corruptDatabaseIsReplacedByAFreshOne() {
        val path = app.activity.getDatabasePath("chat.db")
        // The helper's database is removed first, so the file built below is the only one at this
        // path.
        ChatDatabaseHelper.deleteDatabase(app.activity)
        path.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(path, null).use { db ->
            db.execSQL("CREATE TABLE x(a INTEGER)")
            for (i in 0 until 20) db.execSQL("INSERT INTO x VALUES (?)", arrayOf<Any>(i))
            db.execSQL("CREATE INDEX ix ON x(a)")
            db.rawQuery("PRAGMA writable_schema=ON", null).use { it.moveToFirst() }
            // The index's stored definition no longer matches how its entries were built.
            db.execSQL("UPDATE sqlite_master SET sql='CREATE INDEX ix ON x(a DESC)' WHERE name='ix'")
        }
        // The first access finds the fault, deletes the file and writes to a fresh database.
        assertEquals(true, save("m1", 1, 2, 1000))
        assertEquals("text m1", message("m1")!!["content"])
        // Table x is gone from the file, so the corrupt database was replaced and not repaired.
        SQLiteDatabase.openDatabase(path.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT count(*) FROM sqlite_master WHERE name = 'x'", null).use { it.moveToFirst(); assertEquals(0, it.getInt(0)) }
        }
    }
}
