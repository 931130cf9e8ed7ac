package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView;

import com.restaurant.os.staff.databinding.ItemReadyBinding;

/**
 * Holder over the item_ready binding. It keeps the owning ItemAdapter for use while binding.
 */
public final class ReadyItemViewHolder extends RecyclerView.ViewHolder {
    public final ItemReadyBinding binding;
    public final ItemAdapter adapter;

    public ReadyItemViewHolder(ItemAdapter orderListAdapter, ItemReadyBinding itemRowBinding) {
        super(itemRowBinding.root);
        this.adapter = orderListAdapter;
        this.binding = itemRowBinding;
    }
}
