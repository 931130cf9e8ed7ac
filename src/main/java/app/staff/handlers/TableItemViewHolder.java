/*
 * Row holder for a RecyclerView that keeps the row's view binding and its owning ItemAdapter, and
 * uses the binding's root as the row view.
 */
package app.staff.handlers;

import com.restaurant.os.staff.databinding.ItemOrderItemBinding;

public final class TableItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final ItemAdapter adapter;

    public final ItemOrderItemBinding binding;

    public TableItemViewHolder(ItemAdapter adapter, ItemOrderItemBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
