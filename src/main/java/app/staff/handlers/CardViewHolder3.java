package app.staff.handlers;

import androidx.cardview.widget.CardView;

import com.restaurant.os.staff.databinding.ItemOrderItemBinding;

/**
 * Card row holder. The card root becomes the item view, and the binding is kept for binding data.
 */
public final class CardViewHolder3 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final ItemAdapter adapter;

    public final ItemOrderItemBinding binding;

    // --- [ constructors ] ---

    public CardViewHolder3(ItemAdapter orderListAdapter, ItemOrderItemBinding cardBinding) {
        super((CardView) cardBinding.root);
        this.adapter = orderListAdapter;
        this.binding = cardBinding;
    }
}
