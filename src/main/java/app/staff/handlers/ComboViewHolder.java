package app.staff.handlers;

import androidx.cardview.widget.CardView;

import databinding.ItemComboBinding;

/**
 * Holds one combo item's binding. The CardView at the binding's root becomes the holder's item
 * view.
 */
public final class ComboViewHolder extends l0.i0_2 {
    public final ComboAdapter presenter;
    public final ItemComboBinding binding;

    public ComboViewHolder(ComboAdapter presenter, ItemComboBinding binding) {
        super((CardView) binding.root);
        this.presenter = presenter;
        this.binding = binding;
    }
}
