/*
 * Holds one combo row: the inflated ItemComboBinding, whose root becomes the holder's itemView,
 * plus the ComboAdapter whose callbacks the row uses.
 */
package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView;

import com.restaurant.os.staff.databinding.ItemComboBinding;

public final class ComboViewHolder extends RecyclerView.ViewHolder {
    public final ComboAdapter adapter;
    public final ItemComboBinding binding;

    public ComboViewHolder(ComboAdapter adapter, ItemComboBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
