package app.dispatch

import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.drarotor.app.R
import com.prirador.v2.android.sdk.network.model.TermsAndConditions
import com.prirador.v2.android.sdk.view.models.PriradorAuthConfig
import dialogs.OneTapDialog
import login.LoginState
import login.OneTapController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import util.EventLogger

@RunWith(RobolectricTestRunner::class)
class CallbackDispatcherTest {
    @Test
    fun kind17OpensTheOneTapDialogWithTheItemsAndTermsAndLogsIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val controller = OneTapController(activity)
        val items = arrayListOf("+91 90000 00001", "+91 90000 00002")
        LoginState.traceId = "trace-1"
        CallbackDispatcher(items, PriradorAuthConfig(tid = "t1"), TermsAndConditions("Bind this device", null), controller, 17).run()
        items.clear()
        ShadowLooper.idleMainLooper()

        val shown = activity.supportFragmentManager.findFragmentByTag("onetap_dialog") as OneTapDialog
        assertSame(shown, controller.dialogRef!!.get())
        assertEquals("t1", (shown.requireArguments().getParcelable<PriradorAuthConfig>("auth_config"))!!.tid)
        val view = shown.dialog!!.window!!.decorView
        val list = view.findViewById<ListView>(R.id.onetap_items)!!
        assertEquals(listOf("+91 90000 00001", "+91 90000 00002"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
        assertEquals("Bind this device", view.findViewById<TextView>(R.id.onetap_tnc)!!.text.toString())
        val logged = EventLogger.events.last()
        assertEquals("onetap_dialog_open", logged["event"])
        assertEquals("trace-1", logged["traceId"])
    }
}
