package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView;

import com.restaurant.os.staff.databinding.ItemTableBinding;

public final class LinearRowHolder extends RecyclerView.ViewHolder {
    public final OrderListAdapter2 adapter;
    public final ItemTableBinding binding;

    public LinearRowHolder(OrderListAdapter2 adapter, ItemTableBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
