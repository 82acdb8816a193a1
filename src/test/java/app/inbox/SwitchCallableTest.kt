/*
 * Tests two tasks: the profile switch that MultiTaskCallable kind 5 runs when a pushed profile's
 * identity is cached for another user, and the preferences load that ActionHandler kind 25 runs,
 * which identifies the tracker with the stored distinct id.
 */
package app.inbox

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.analytics.IdentifyPayload
import app.bridge2.ActionHandler
import app.core.ComponentHolder
import app.executor.TaskManager
import app.identifiers.IdentitySource
import app.identity.ProfileUpdater
import app.identity.SessionIdentity
import app.identity.TrackerRef
import app.login.LoginContext
import app.network.AdNetwork
import app.push.PushProviders
import app.pushtype.PushType
import app.task.MultiTaskCallable
import com.clevertap.android.sdk.CleverTapInstanceConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Callable

/** The kinds tree classes build: the profile switch a login queues (kind 1) and the preferences load (kind 8). */
@RunWith(RobolectricTestRunner::class)
class SwitchCallableTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun loginWithAnotherUsersIdentitySwitchesToTheirProfile() {
        val config = CleverTapInstanceConfig("A1", null)
        val guids = ComponentHolder(0, false).apply { primary = config; cachedGuids["Email_a@b.c"] = "__gOTHER" }
        val login = LoginContext(context, config, PushProviders(context, config, listOf(PushType("fcm", "fcm_token"))),
            AdNetwork(AdSdk { null }), ProfileUpdater(), guids, SessionIdentity("__gCURRENT"), IdentitySource(setOf("Email")))
        val profile = hashMapOf<String, Any>("Email" to "a@b.c", "Name" to "A")

        MultiTaskCallable(5, profile, login).call()
        // Waiting on a no-op submitted to the same queue lets the switch queued by the call finish
        // before the asserts, given that the queue runs tasks in order.
        TaskManager.getInstance(config).getQueue().submit("drain", Callable { null }).get()

        assertEquals("__gOTHER", login.deviceInfo.getDeviceId())
        assertEquals(profile, login.profileController.profile)
        // The switch is expected to report the new id as initialised twice.
        assertEquals(listOf("__gOTHER", "__gOTHER"), login.profileNotifier.initialized)
        assertTrue(login.switchCompleted)
    }

    @Test
    fun loadedPreferencesIdentifyTheTrackerWithTheStoredId() {
        // The test uses commit, not apply, so the stored id is written before the load reads it.
        context.getSharedPreferences("mixpanel_prefs", Context.MODE_PRIVATE).edit().putString("people_distinct_id", "u-1").commit()
        val received = ArrayList<Message>()
        val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // The looper recycles a message once it has been handled, so the test keeps a
                // copy.
                received.add(Message.obtain(msg))
            }
        }
        val tracker = TrackerRef(TrackerRef.Tracker(TrackerRef.Dispatcher(handler), "token-1"))

        val prefs = ActionHandler(25).submitTask(context, "mixpanel_prefs", tracker).get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("u-1", (prefs as SharedPreferences).getString("people_distinct_id", null))
        // Exactly one message arrives, with what 4 and carrying the stored id.
        assertEquals(4, received.single().what)
        assertEquals("u-1", (received.single().obj as IdentifyPayload).distinctId)
    }
}
