package app.staff.handlers;

import androidx.cardview.widget.CardView;

import cards.CardBinding;

/**
 * Card row holder. The card root becomes the item view, and the binding is kept for binding data.
 */
public final class CardViewHolder3 extends l0.i0_2 {

    public final OrderListAdapter adapter;

    public final CardBinding binding;

    // --- [ constructors ] ---

    public CardViewHolder3(OrderListAdapter orderListAdapter, CardBinding cardBinding) {
        super((CardView) cardBinding.root);
        this.adapter = orderListAdapter;
        this.binding = cardBinding;
    }
}
