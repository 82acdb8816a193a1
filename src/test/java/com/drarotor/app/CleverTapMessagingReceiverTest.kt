/*
 * Checks that a broadcast to RuntimeCleverTapMessagingReceiver naming one account id drains only
 * that account's push queue. Two CleverTapSdk instances each queue one rendered push, the
 * broadcast names the first, and the test waits up to five seconds for that queue to empty before
 * comparing what each instance holds.
 */
package com.drarotor.app

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdk.CleverTapSdk

@RunWith(RobolectricTestRunner::class)
class CleverTapMessagingReceiverTest {
    @Test
    fun broadcastFlushesThePushQueueOfTheNamedAccountOnly() {
        val context = RuntimeEnvironment.getApplication()
        val account = CleverTapSdk("acct-flush")
        val other = CleverTapSdk("acct-other")
        val push = Bundle().apply { putString("wzrk_acct_id", "acct-flush"); putString("wzrk_id", "campaign-1") }
        account.renderNotification(Any(), context, push)
        // This push carries no account id, so it stays queued and shows the flush is limited to
        // the named account.
        other.renderNotification(Any(), context, Bundle())

        context.sendBroadcast(Intent(context, RuntimeCleverTapMessagingReceiver::class.java).putExtra("wzrk_acct_id", "acct-flush"))
        shadowOf(Looper.getMainLooper()).idle()
        val deadline = System.currentTimeMillis() + 5000
        // Idling the looper delivers the broadcast, but the queue is still polled on wall time, so
        // the assertions run once it is empty or the deadline passes.
        while (account.pushQueue.isNotEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)

        assertEquals(listOf("campaign-1"), synchronized(account.sent) { account.sent.map { it.getString("wzrk_id") } })
        assertEquals(0, account.pushQueue.size)
        assertEquals(1, other.pushQueue.size)
    }
}
