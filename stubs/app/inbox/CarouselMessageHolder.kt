// Stand-in for CleverTap's CarouselMessageViewHolder (renamed).
package app.inbox

import android.view.View

class CarouselMessageHolder(view: View) : InboxViewHolder(view)
