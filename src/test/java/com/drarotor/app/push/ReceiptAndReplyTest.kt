/*
 * Checks the two outbound paths a received push triggers. The first is the delivery receipt,
 * including its retry through a scheduled job when the relay refuses it. The second is a reply
 * typed into the notification, which is encrypted, posted to the relay and saved in the chat
 * database.
 */
package com.drarotor.app.push

import android.app.job.JobScheduler
import android.util.Base64
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReceiptAndReplyTest : PushTestBase() {

    @Test
    fun receiptQueuedWhileTheRelayIsDownIsSentByTheRetryJob() {
        session()
        app.relay.down = true
        push("m-1", 21, text("while the relay is down"))
        // While down, the relay answers 503, and the receipt POST is logged with that status.
        await("the refused receipt") { app.relay.requests.any { it.startsWith("POST /api/v1/chat/relay/message") && "-> 503" in it } }
        // The refusal leaves a pending retry job and records no receipt.
        assertNotNull(context.getSystemService(JobScheduler::class.java)!!.getPendingJob(DeliveryReceiptService.RETRY_JOB_ID))
        assertTrue(receipts().isEmpty())

        app.relay.down = false
        // The harness runs the job on this line and logs when it ends, so the output is checked
        // without waiting.
        app.line("""{"runJob":${DeliveryReceiptService.RETRY_JOB_ID}}""")
        assertTrue("job ${DeliveryReceiptService.RETRY_JOB_ID} finished\n" in app.output.toString())
        val receipt = receipts().single()
        assertEquals(listOf(ME, PARTNER), listOf(receipt.getInt("from"), receipt.getInt("to")))
    }

    @Test
    fun replyFromANotificationIsEncryptedAndPosted() {
        session()
        push("m-2", 22, text("are you coming?"))
        app.notificationAction(mapOf("id" to "m-2", "action" to "Reply", "text" to "on my way"))

        val posted = await("the reply at the relay") { app.relay.messages.firstOrNull { it.optJSONObject("meta")?.optString("t") == "text" } }
        // The kind is signal, not prekey, because the partner's earlier message already set up the
        // session on my side.
        assertEquals(listOf(ME, PARTNER, "signal"), listOf(posted.getInt("from"), posted.getInt("to"), posted.getString("kind")))
        // session() leaves the partner's store open on the channel, so this decrypts as the
        // partner. Type 2 goes with kind signal.
        val plain = signal("decrypt", """{"type":2,"body":{"${d}bytes":"${posted.getString("body")}"},"address":{"name":"$ME","deviceId":1}}""") as ByteArray
        val inner = JSONObject(String(plain))
        assertEquals("on my way", inner.getJSONObject("content").getString("body"))
        assertEquals("m-2", inner.getJSONObject("reply").getString("replyToMessageId"))
        // The chat row turns sent once the relay answers, and it keeps the relay's sid as
        // server_id.
        val saved = await("the sent status") { message(posted.getString("mid"))?.takeIf { it["status"] == "sent" } }
        assertEquals(posted.getInt("sid"), saved["server_id"])
        assertNull(notification("m-2"))
    }
}
