package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView;

import com.restaurant.os.staff.databinding.ItemServiceCallBinding;

/**
 * Holder over the item_row binding. It keeps the owning OrderListAdapter for use while binding.
 */
public final class TrendRowHolder extends RecyclerView.ViewHolder {
    public final ItemServiceCallBinding binding;
    public final ItemAdapter adapter;

    public TrendRowHolder(ItemAdapter orderListAdapter, ItemServiceCallBinding itemRowBinding) {
        super(itemRowBinding.root);
        this.adapter = orderListAdapter;
        this.binding = itemRowBinding;
    }
}
