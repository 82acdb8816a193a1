// Stand-in for RecyclerView.ViewHolder (renamed): androidx's holder of the item's view.
package recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ItemHolder(view: View) : RecyclerView.ViewHolder(view)
