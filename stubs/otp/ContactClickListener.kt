// Stand-in for the Prirador SDK's contact row click listener (renamed): hands the clicked contact to the adapter's selection callback.
package otp

import android.view.View
import app.inbox.InboxListAdapter
import com.prirador.v2.android.sdk.view.models.VerifiedContact
import selection.ContactSelectionCallback

class ContactClickListener(private val adapter: InboxListAdapter, private val contact: VerifiedContact, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        (adapter.second as ContactSelectionCallback).onContactSelected(contact, position)
    }
}
