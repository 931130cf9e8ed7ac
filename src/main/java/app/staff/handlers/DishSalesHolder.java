package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView;

import com.restaurant.os.staff.databinding.ItemReadyBinding;

/**
 * Holder over the item_row binding. It keeps the owning StaffItemAdapter for use while binding.
 */
public final class DishSalesHolder extends RecyclerView.ViewHolder {
    public final ItemReadyBinding binding;
    public final ItemAdapter adapter;

    public DishSalesHolder(ItemAdapter orderListAdapter, ItemReadyBinding itemRowBinding) {
        super(itemRowBinding.root);
        this.adapter = orderListAdapter;
        this.binding = itemRowBinding;
    }
}
