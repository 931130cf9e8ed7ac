package app.staff.handlers;

import com.restaurant.os.staff.databinding.ItemTableCardBinding;

/**
 * Keeps the owning adapter next to the row binding, because the click listeners built in
 * TableOverviewAdapter.onBindViewHolder need it.
 */
public final class TableCardViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TableOverviewAdapter adapter;
    public final ItemTableCardBinding binding;

    public TableCardViewHolder(TableOverviewAdapter adapter, ItemTableCardBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
