// Stand-in for RecyclerView.ViewHolder (renamed; recyclerview is not on the class path): the item's view.
package recycler

import android.view.View

abstract class ItemHolder(@JvmField val itemView: View)
