package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView;

import com.restaurant.os.staff.databinding.ItemPairRowBinding;

/**
 * Row holder for a table group. It keeps the owning OrderAdapter so binding code can reach it.
 */
public final class TableGroupHolder extends RecyclerView.ViewHolder {
    public final ItemPairRowBinding binding;
    public final OrderAdapter adapter;

    public TableGroupHolder(OrderAdapter orderAdapter, ItemPairRowBinding tableGroupBinding) {
        super(tableGroupBinding.root);
        this.adapter = orderAdapter;
        this.binding = tableGroupBinding;
    }
}
