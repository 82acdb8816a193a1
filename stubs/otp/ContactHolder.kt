// Stand-in for the Prirador SDK's verified-contact row holder (renamed): the row's views.
package otp

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.drarotor.app.R
import recycler.ItemHolder

class ContactHolder(view: View) : ItemHolder(view) {
    @JvmField val itemContainer: View = view.findViewById<View>(R.id.contact_item_container)!!
    @JvmField val providerIcon: ImageView = view.findViewById<ImageView>(R.id.contact_provider_icon)!!
    @JvmField val contactText: TextView = view.findViewById<TextView>(R.id.contact_text)!!
    @JvmField val selectedIndicator: View = view.findViewById<View>(R.id.contact_selected_indicator)!!
}
