package app.staff.handlers;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import com.restaurant.os.staff.databinding.ItemDishBinding;

/**
 * Row holder whose binding's actionButton is handed to dish click callbacks.
 */
public final class LinearViewHolder extends RecyclerView.ViewHolder {

    public final OrderListAdapter2 adapter;

    public final ItemDishBinding binding;

    // --- [ constructors ] ---

    public LinearViewHolder(OrderListAdapter2 orderListAdapter2, ItemDishBinding adminTablesBinding) {
        super((LinearLayout) adminTablesBinding.root);
        this.adapter = orderListAdapter2;
        this.binding = adminTablesBinding;
    }
}
