package com.drarotor.app.push

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
    }

    @Test
    fun partialPushIsFetchedFromTheRelay() {
        session()
        push("m-2", 0, text("fetched"), messageType = "partial")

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

        systemPush("s-2", """{"event":"reaction","onMessageId":"m-3","emoji":"%F0%9F%91%8D","operation":"add"}""")
        val reactions = chat("getMessageReactions", """{"messageId":"m-3"}""") as List<*>
        assertEquals(listOf("\uD83D\uDC4D" to PARTNER), reactions.map { (it as Map<*, *>)["emoji"] to it["from_user_id"] })

        systemPush("s-3", """{"event":"delete","deleteOf":"m-4","deleteFor":"both"}""")
        assertEquals(true, message("m-4")!!["is_deleted"])
        assertNull(notification("m-4"))
        assertNotNull(notification("m-3"))
    }
}
