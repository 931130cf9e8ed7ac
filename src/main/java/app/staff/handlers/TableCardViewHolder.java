package app.staff.handlers;

import com.restaurant.os.staff.databinding.ItemTableCardBinding;

/**
 * Keeps the owning adapter next to the row binding, because the click listeners built in
 * TableOverviewAdapter.e need it.
 */
public final class TableCardViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TableOverviewAdapter adapter;
    public final ItemTableCardBinding binding;

    public TableCardViewHolder(TableOverviewAdapter tableOverviewAdapter, ItemTableCardBinding itemRowBinding) {
        super(itemRowBinding.root);
        this.adapter = tableOverviewAdapter;
        this.binding = itemRowBinding;
    }
}
