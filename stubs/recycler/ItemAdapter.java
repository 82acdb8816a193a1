// Stand-in for RecyclerView.Adapter (renamed): androidx's adapter, so a RecyclerView shows it; its holders may be null.
package recycler;

import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
    @Override
    @Nullable
    public abstract ItemHolder onCreateViewHolder(ViewGroup group, int viewType);
}
