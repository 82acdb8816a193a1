/*
 * Runs CallbackDispatcher kind 17 in a Robolectric FragmentActivity and checks the one-tap dialog
 * it shows: its auth config, its contact rows, its terms text, the open event it logs, and the
 * pick it hands back through the fragment result API.
 */
package app.dispatch

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.inbox.InboxListAdapter
import app.prirador.ContactType
import com.drarotor.app.R
import com.prirador.v2.android.sdk.network.model.TermsAndConditions
import com.prirador.v2.android.sdk.view.models.PriradorAuthConfig
import com.prirador.v2.android.sdk.view.models.VerifiedContact
import dialogs.OneTapDialog
import login.LoginState
import login.OneTapController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import util.EventLogger

@RunWith(RobolectricTestRunner::class)
class CallbackDispatcherTest {
    @Test
    fun kind17OpensTheOneTapDialogWithTheContactsAndTermsLogsItAndHandsOnAPick() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val controller = OneTapController(activity)
        val picked = VerifiedContact("+91 90000 00001", "Jio", ContactType.PHONE, "u1")
        val items = arrayListOf(picked, VerifiedContact("+91 90000 00002", "Airtel", ContactType.PHONE, "u2").apply { retryCount = 2 })
        var result: VerifiedContact? = null
        // The picked contact arrives as a fragment result under PICK_KEY, with the contact stored
        // under the bundle's contact entry.
        activity.supportFragmentManager.setFragmentResultListener(OneTapDialog.PICK_KEY, activity) { _, bundle ->
            result = bundle.getParcelable("contact")
        }
        LoginState.traceId = "trace-1"
        CallbackDispatcher(items, PriradorAuthConfig(tid = "t1"), TermsAndConditions("Bind this device", null), controller, 17).run()
        // The caller's list is cleared before the looper runs, yet both rows still appear later,
        // which shows the contacts were taken during run.
        items.clear()
        ShadowLooper.idleMainLooper()

        val shown = activity.supportFragmentManager.findFragmentByTag("onetap_dialog") as OneTapDialog
        assertSame(shown, controller.dialogRef!!.get())
        assertEquals("t1", (shown.requireArguments().getParcelable<PriradorAuthConfig>("auth_config"))!!.tid)
        val view = shown.dialog!!.window!!.decorView
        val list = view.findViewById<RecyclerView>(R.id.onetap_items)!!
        assertTrue(list.adapter is InboxListAdapter)
        // RecyclerView only creates its rows after measure and layout, so the test gives it a 1000
        // by 1000 area.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("+91 90000 00001", "+91 90000 00002"), rows.map { it.findViewById<TextView>(R.id.contact_text)!!.text.toString() })
        assertEquals("Bind this device", view.findViewById<TextView>(R.id.onetap_tnc)!!.text.toString())
        val logged = EventLogger.events.last()
        assertEquals("onetap_dialog_open", logged["event"])
        // The open event carries the trace id that was set in LoginState before the run.
        assertEquals("trace-1", logged["traceId"])

        rows[1].performClick()
        // A click on the second contact, which has retryCount 2, is expected to hand on nothing.
        assertNull(result)
        rows[0].performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(picked, result)
        // A pick both delivers the contact and dismisses the dialog.
        assertNull(activity.supportFragmentManager.findFragmentByTag("onetap_dialog"))
    }
}
