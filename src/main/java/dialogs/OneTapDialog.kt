package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.inbox.InboxListAdapter
import com.drarotor.app.R
import com.prirador.v2.android.sdk.network.model.TermsAndConditions
import selection.ContactSelectionCallback

/**
 * The OneTap contacts dialog: lists the verified contacts in its arguments ("items") and shows the terms ("tnc")
 * under them. A picked contact closes the dialog and goes to the activity as the fragment result [PICK_KEY].
 */
class OneTapDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.prirador_onetap_dialog, container, false)
        val args = arguments ?: Bundle()
        val items = (args.getSerializable("items") as? ArrayList<*>).orEmpty()
        val list = view.findViewById<RecyclerView>(R.id.onetap_items)!!
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = InboxListAdapter(items, ContactSelectionCallback { contact, _ ->
            parentFragmentManager.setFragmentResult(PICK_KEY, Bundle().apply { putParcelable("contact", contact) })
            dismiss()
        })
        val tnc = args.getSerializable("tnc") as TermsAndConditions?
        val tncView = view.findViewById<TextView>(R.id.onetap_tnc)!!
        tncView.text = listOfNotNull(tnc?.text, tnc?.url).joinToString("\n")
        tncView.visibility = if (tnc == null) View.GONE else View.VISIBLE
        return view
    }

    companion object {
        /** The fragment result key of a picked contact; the result holds it under "contact". */
        const val PICK_KEY = "onetap_contact"
    }
}
