/*
 * Sends one chat_database call through the harness's Dart messenger, expects an unread count of 0,
 * then destroys the activity and checks that the channel's handler is gone.
 */
package com.drarotor.app

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun callThroughMessengerReachesRegisteredChannelAndTeardownRemovesIt() {
        val app = AppHarness()
        assertTrue(app.activity.application is MainApplication)
        assertEquals(0, app.ok("""{"call":"com.drarotor.app/chat_database","method":"getUnreadCount","args":{"currentUserId":1,"partnerId":2}}"""))
        app.controller.pause().stop().destroy()
        assertEquals(false, app.activity.flutterEngine!!.dartExecutor.hasPlatformHandler("com.drarotor.app/chat_database"))
    }
}
