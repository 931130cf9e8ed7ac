package app.staff.handlers;

import app.staff.databinding.ItemRowBinding;

/**
 * Keeps the owning adapter next to the row binding, because the click listeners built in
 * TableOverviewAdapter.e need it.
 */
public final class TableCardViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TableOverviewAdapter adapter;
    public final ItemRowBinding binding;

    public TableCardViewHolder(TableOverviewAdapter tableOverviewAdapter, ItemRowBinding itemRowBinding) {
        super(itemRowBinding.root);
        this.adapter = tableOverviewAdapter;
        this.binding = itemRowBinding;
    }
}
