package app.staff.handlers;

import cards.CardBinding;

/**
 * Card row holder. The card root becomes the item view, and the binding is kept for binding data.
 */
public final class TableItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final ItemAdapter adapter;

    public final CardBinding binding;

    public TableItemViewHolder(ItemAdapter adapter, CardBinding cardBinding) {
        super(cardBinding.root);
        this.adapter = adapter;
        this.binding = cardBinding;
    }
}
