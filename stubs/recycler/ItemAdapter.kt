// Stand-in for RecyclerView.Adapter (renamed; recyclerview is not on the class path): view type 0 unless overridden.
package recycler

import android.view.ViewGroup

abstract class ItemAdapter {
    abstract fun getItemCount(): Int

    open fun getItemViewType(position: Int): Int = 0

    abstract fun onBindViewHolder(holder: ItemHolder, position: Int)

    abstract fun onCreateViewHolder(group: ViewGroup, viewType: Int): ItemHolder?
}
