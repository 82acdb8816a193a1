// Stand-in for CleverTap's CTInboxBaseMessageViewHolder (renamed): shows a message's title and text in its row.
package app.inbox

import android.view.View
import android.widget.TextView
import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.drarotor.app.R
import recycler.ItemHolder

abstract class InboxViewHolder(view: View) : ItemHolder(view) {
    open fun bind(message: CTInboxMessage, fragment: InboxFragment, position: Int) {
        itemView.findViewById<TextView>(R.id.inbox_title)!!.text = message.title
        itemView.findViewById<TextView>(R.id.inbox_message)!!.text = message.message
        fragment.shown.add(position)
    }
}
