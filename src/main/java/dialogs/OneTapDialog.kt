package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.drarotor.app.R
import com.prirador.v2.android.sdk.network.model.TermsAndConditions

/** The OneTap contacts dialog: lists the items in its arguments ("items") and shows the terms ("tnc") under them. */
class OneTapDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.prirador_onetap_dialog, container, false)
        val args = arguments ?: Bundle()
        val items = (args.getSerializable("items") as? ArrayList<*>).orEmpty().map { it.toString() }
        val list = view.findViewById<ListView>(R.id.onetap_items)!!
        list.adapter = ArrayAdapter(view.context, android.R.layout.simple_list_item_1, items)
        list.setOnItemClickListener { _, _, _, _ -> dismiss() }
        val tnc = args.getSerializable("tnc") as TermsAndConditions?
        val tncView = view.findViewById<TextView>(R.id.onetap_tnc)!!
        tncView.text = listOfNotNull(tnc?.text, tnc?.url).joinToString("\n")
        tncView.visibility = if (tnc == null) View.GONE else View.VISIBLE
        return view
    }
}
