/*
 * Holds one table row: its item binding, whose root becomes the row's item view, and the adapter
 * that created the holder.
 */
package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView;

import com.restaurant.os.staff.databinding.ItemTableBinding;

public final class TableItemHolder extends RecyclerView.ViewHolder {
    public final AdminKitchenListAdapter adapter;
    public final ItemTableBinding binding;

    public TableItemHolder(AdminKitchenListAdapter adapter, ItemTableBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
