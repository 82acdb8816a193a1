// Stand-in for CleverTap's IconMessageViewHolder (renamed).
package app.inbox

import android.view.View

class IconMessageHolder(view: View) : InboxViewHolder(view)
