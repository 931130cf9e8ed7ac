package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView;

import app.staff.binding.AdminTablesBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds one card row for KitchenTaskAdapter; the binding's root card is the item view.
 */
public final class CardViewHolder2 extends RecyclerView.ViewHolder {
    public final KitchenTaskAdapter owner;
    public final AdminTablesBinding binding;

    public CardViewHolder2(KitchenTaskAdapter kitchenTaskAdapter, AdminTablesBinding adminTablesBinding) {
        super((MaterialCardView) adminTablesBinding.root);
        this.owner = kitchenTaskAdapter;
        this.binding = adminTablesBinding;
    }
}
