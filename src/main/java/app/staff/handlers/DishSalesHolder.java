package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView;

import com.restaurant.os.staff.databinding.ItemRowBinding;

/**
 * Holder over the item_row binding. It keeps the owning OrderListAdapter for use while binding.
 */
public final class DishSalesHolder extends RecyclerView.ViewHolder {
    public final ItemRowBinding binding;
    public final OrderListAdapter adapter;

    public DishSalesHolder(OrderListAdapter orderListAdapter, ItemRowBinding itemRowBinding) {
        super(itemRowBinding.root);
        this.adapter = orderListAdapter;
        this.binding = itemRowBinding;
    }
}
