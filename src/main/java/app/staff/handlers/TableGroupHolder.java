package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView;

import com.restaurant.os.staff.databinding.ItemPairRowBinding;

/**
 * Holder for a two-line pair row. It keeps the owning OrderAdapter so binding code can reach it.
 */
public final class TableGroupHolder extends RecyclerView.ViewHolder {
    public final ItemPairRowBinding binding;
    public final OrderAdapter adapter;

    public TableGroupHolder(OrderAdapter adapter, ItemPairRowBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
