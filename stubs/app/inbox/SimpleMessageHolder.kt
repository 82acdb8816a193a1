// Stand-in for CleverTap's SimpleMessageViewHolder (renamed).
package app.inbox

import android.view.View

class SimpleMessageHolder(view: View) : InboxViewHolder(view)
