package app.staff.handlers;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.restaurant.os.staff.databinding.ItemComboBinding;

/**
 * Holds one combo item's binding. The CardView at the binding's root becomes the holder's item
 * view.
 */
public final class ComboViewHolder extends RecyclerView.ViewHolder {
    public final ComboAdapter adapter;
    public final ComboAdapter presenter;
    public final ItemComboBinding binding;

    public ComboViewHolder(ComboAdapter presenter, ItemComboBinding binding) {
        super(binding.root);
        this.presenter = presenter;
        this.adapter = presenter;
        this.binding = binding;
    }
}
