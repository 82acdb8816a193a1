// Stand-in for CleverTap's CarouselImageMessageViewHolder (renamed).
package app.inbox

import android.view.View

class CarouselImageMessageHolder(view: View) : InboxViewHolder(view)
