package app.staff.handlers;


import androidx.recyclerview.widget.RecyclerView;
import com.restaurant.os.staff.databinding.ItemDishBinding;

/**
 * Row holder whose binding's btnEdit is handed to dish click callbacks.
 */
public final class DishItemHolder extends RecyclerView.ViewHolder {

    public final AdminKitchenListAdapter adapter;

    public final ItemDishBinding binding;

    public DishItemHolder(AdminKitchenListAdapter adapter, ItemDishBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
