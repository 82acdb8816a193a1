/*
 * Drives GENERAL and RECALL campaign pushes through the harness as JSON lines, then checks the
 * posted notifications and the status reports the relay receives. Notifications are looked up by
 * the hash of their notification id, so a recall or a tap must name the same string to reach the
 * same notification. Reports arrive asynchronously, so each test first waits for the expected
 * count and then compares the reports as a set.
 */
package com.drarotor.app.push

import android.graphics.Bitmap
import android.graphics.Color
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GeneralPushTest : PushTestBase() {

    @Test
    fun generalPushReportsDeliveredAndItsRecallReportsRevoked() {
        // The id n-1 makes this a tracked campaign, so showing it produces a DELIVERED report for
        // n-1.
        app.line("""{"fcm":{"type":"GENERAL","notificationId":"n-1","title":"Offer","body":"Half price","link":"drarotor://offers"}}""")
        val shown = notification("n-1")!!.notification
        assertEquals("Offer", shown.extras.getString("android.title"))

        app.line("""{"fcm":{"type":"RECALL","notificationId":"n-1"}}""")
        assertNull(notification("n-1"))
        // Waits for exactly two reports, one delivered and one revoked, and then compares them as
        // a set, so the order they reach the relay is not checked.
        val reports = await("two status reports") { app.relay.statusUpdates.takeIf { it.size == 2 } }
        assertEquals(setOf("DELIVERED", "REVOKED"), reports.map { it.getString("messageStatus") }.toSet())
        assertEquals(listOf("[\"n-1\"]", "[\"n-1\"]"), reports.map { it.getJSONArray("notificationIds").toString() })
    }

    @Test
    fun tappingATrackedCampaignReportsClickedAndAnUntrackedOneNothing() {
        app.line("""{"fcm":{"type":"GENERAL","title":"News","body":"Read this","link":"drarotor://news"}}""")
        app.line("""{"tapNotification":"Newsdrarotor://news"}""")
        app.line("""{"fcm":{"type":"GENERAL","notificationId":"n-3","title":"Offer","body":"Half price","link":"drarotor://offers"}}""")
        app.line("""{"tapNotification":"n-3"}""")

        // Only n-3 is tracked, so its DELIVERED and CLICKED reports are the two awaited. The tap
        // also dismisses the notification.
        val reports = await("the delivered and clicked reports") { app.relay.statusUpdates.takeIf { it.size == 2 } }
        assertEquals(setOf("DELIVERED", "CLICKED"), reports.map { it.getString("messageStatus") }.toSet())
        assertEquals("[\"n-3\"]", reports.single { it.getString("messageStatus") == "CLICKED" }.getJSONArray("notificationIds").toString())
        assertNull(notification("n-3"))
    }

    @Test
    fun campaignWithAnImageShowsThePicture() {
        val png = ByteArrayOutputStream().also {
            // Builds a 4x4 red PNG, which the relay serves under banner.png so that imageUrl
            // resolves to it.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        app.relay.putMedia("banner.png", png)
        app.line("""{"fcm":{"type":"GENERAL","title":"New","body":"Look","link":"drarotor://new","imageUrl":"${app.relay.mediaBaseUrl}/banner.png"}}""")

        val shown = notifications().single().notification
        assertEquals("Look", shown.extras.getCharSequence("android.text").toString())
        // The picture may sit under either extras key, so either one counts.
        assertNotNull(shown.extras.get("android.picture") ?: shown.extras.get("android.pictureIcon"))
    }

    @Test
    fun generalNotificationRecalledBeforeItArrivesIsNotShown() {
        app.line("""{"fcm":{"type":"RECALL","notificationId":"n-2"}}""")
        // The recall for n-2 came first, so this matching push is dropped.
        app.line("""{"fcm":{"type":"GENERAL","notificationId":"n-2","title":"Late","body":"Too late"}}""")

        assertNull(notification("n-2"))
        // The pending recall was used up by the dropped push, so the same id now shows.
        app.line("""{"fcm":{"type":"GENERAL","notificationId":"n-2","title":"Again","body":"Shown now"}}""")
        assertNotNull(notification("n-2"))
    }
}
