/*
 * Tests incoming FCM pushes end to end on PushTestBase. A full message is decrypted, stored,
 * notified and sent a delivery receipt. A partial one is fetched from the relay, with retries on
 * failure. System events edit, delete or react to stored messages, and the chat summary
 * notification follows the notifications left. Results are read back through the chat database
 * channel, the notification list, the receipts sent and the relay's request log.
 */
package com.drarotor.app.push

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatPushTest : PushTestBase() {

    @Test
    fun fullPushIsDecryptedSavedAndNotified() {
        session()
        push("m-1", 11, text("hello from partner"))

        val saved = message("m-1")!!
        assertEquals("hello from partner", saved["content"])
        assertEquals(PARTNER, saved["from_user_id"])
        assertEquals(11, saved["server_id"])
        val shown = notification("m-1")!!.notification
        assertEquals("Partner", shown.extras.getString("android.title"))
        assertEquals("hello from partner", shown.extras.getCharSequence("android.text").toString())
        assertEquals(listOf("Reply"), shown.actions.map { it.title.toString() })
        assertEquals(Channels.getChatGroupKey("$PARTNER"), shown.group)
        assertNotNull(notifications().firstOrNull { it.id == Channels.getChatSummaryNotificationId("$PARTNER") })
        // The receipt goes from ME to PARTNER, listing the pushed server id 11 in its JSON body.
        val receipt = await("the delivery receipt") { receipts().firstOrNull() }
        assertEquals(listOf(ME, PARTNER, "[11]"), listOf(receipt.getInt("from"), receipt.getInt("to"),
            JSONObject(receipt.getString("body")).getJSONObject("content").getJSONArray("serverIds").toString()))
    }

    @Test
    fun partialPushIsFetchedFromTheRelay() {
        session()
        // The push carries server id 0, and the stored server_id 1 is the one the relay request
        // used.
        push("m-2", 0, text("fetched"), messageType = "partial")

        // Relay log entries read "METHOD path -> status", so this checks that a request for server
        // id 1 was answered 200.
        assertTrue(app.relay.requests.any { it.startsWith("GET /api/v1/chat/relay/payload?serverId=1 ") && " -> 200 " in it })
        val saved = message("m-2")!!
        assertEquals("fetched", saved["content"])
        assertEquals(1, saved["server_id"])
        assertNotNull(notification("m-2"))
    }

    @Test
    fun editDeleteAndReactionPushesChangeTheStoredMessage() {
        session()
        push("m-3", 13, text("first"))
        push("m-4", 14, text("second"))

        systemPush("s-1", """{"event":"edit","editOf":"m-3","newContent":"first, edited"}""")
        assertEquals("first, edited", message("m-3")!!["content"])
        assertEquals("first, edited", notification("m-3")!!.notification.extras.getCharSequence("android.text").toString())

        // The emoji arrives percent-encoded UTF-8 and is stored decoded, with PARTNER as the
        // sender.
        systemPush("s-2", """{"event":"reaction","onMessageId":"m-3","emoji":"%F0%9F%91%8D","operation":"add"}""")
        val reactions = chat("getMessageReactions", """{"messageId":"m-3"}""") as List<*>
        assertEquals(listOf("\uD83D\uDC4D" to PARTNER), reactions.map { (it as Map<*, *>)["emoji"] to it["from_user_id"] })

        // Deleting for both marks m-4 deleted and removes only its notification; m-3's stays.
        systemPush("s-3", """{"event":"delete","deleteOf":"m-4","deleteFor":"both"}""")
        assertEquals(true, message("m-4")!!["is_deleted"])
        assertNull(notification("m-4"))
        assertNotNull(notification("m-3"))
    }

    @Test
    fun reactionInAnEncryptedEnvelopeIsStoredForItsSender() {
        session()
        push("m-5", 15, text("react to this"))
        // The reaction comes as a system content type inside an encrypted message, not as a SYSTEM
        // push.
        push("m-6", 16, """{"schema":1,"contentType":"system","content":{"event":"reaction","onMessageId":"m-5","emoji":"ok","operation":"add"}}""")

        val reactions = chat("getMessageReactions", """{"messageId":"m-5"}""") as List<*>
        assertEquals(listOf("ok" to PARTNER), reactions.map { (it as Map<*, *>)["emoji"] to it["from_user_id"] })
    }

    @Test
    fun systemPushWithAMalformedBodyIsAnErrorResult() {
        val data = app.fcmData(mapOf("messageId" to "s-9", "type" to "SYSTEM", "body" to mapOf(
            "v" to 1, "mid" to "s-9", "from" to PARTNER, "to" to ME, "kind" to "system", "body" to "{not json")))

        // processMessage is called directly to see its result; deliverFcm then takes the full
        // path, which must show nothing.
        val result = runBlocking { app.fcmService.processor.processMessage(data) }
        assertEquals(FcmMessageProcessor.ProcessResult.Error("Invalid system message"), result)
        app.deliverFcm(data)
        assertTrue(notifications().isEmpty())
    }

    @Test
    fun chatSummaryFollowsTheChatsNotifications() {
        session()
        push("m-7", 17, text("one"))
        push("m-8", 18, text("two"))
        // The summary counts the chat's message notifications still shown and is removed when none
        // are left.
        assertEquals("2 new messages", summaryText())

        systemPush("s-4", """{"event":"delete","deleteOf":"m-7","deleteFor":"both"}""")
        assertEquals("1 new message", summaryText())
        systemPush("s-5", """{"event":"delete","deleteOf":"m-8","deleteFor":"both"}""")
        assertNull(summaryText())
    }

    @Test
    fun messageDeletedBeforeItsPushArrivesIsNotNotified() {
        session()
        // The delete arrives first; the later push still stores m-9 but shows no notification.
        systemPush("s-6", """{"event":"delete","deleteOf":"m-9","deleteFor":"both"}""")
        push("m-9", 19, text("taken back"))

        assertNotNull(message("m-9"))
        assertNull(notification("m-9"))
    }

    @Test
    fun partialPushWhosePayloadTheRelayLacksIsDroppedAfterRetries() {
        app.line("""{"fcm":{"messageId":"m-10","messageType":"partial","serverId":"99","chatId":"$PARTNER"}}""")

        // The relay answers 404 for server id 99 each time; after three tries nothing is stored or
        // shown.
        assertEquals(3, app.relay.requests.count { it.startsWith("GET /api/v1/chat/relay/payload?serverId=99 ") && "-> 404" in it })
        assertNull(message("m-10"))
        assertTrue(notifications().isEmpty())
    }

    /**
     * Null when no summary notification is shown for PARTNER.
     */
    private fun summaryText(): String? = notifications().firstOrNull { it.id == Channels.getChatSummaryNotificationId("$PARTNER") }
        ?.notification?.extras?.getCharSequence("android.text")?.toString()
}
