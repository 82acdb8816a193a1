// Stand-in for the Prirador SDK's contact selection callback (renamed): told the contact picked and its row.
package selection

import com.prirador.v2.android.sdk.view.models.VerifiedContact

fun interface ContactSelectionCallback {
    fun onContactSelected(contact: VerifiedContact, position: Int)
}
