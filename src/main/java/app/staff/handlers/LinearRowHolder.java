package app.staff.handlers;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.restaurant.os.staff.databinding.ItemTableBinding;

public final class LinearRowHolder extends RecyclerView.ViewHolder {
    public final OrderListAdapter2 adapter;
    public final ItemTableBinding binding;

    public LinearRowHolder(OrderListAdapter2 adapter, ItemTableBinding binding) {
        // Binding.b must be the layout's root LinearLayout, or this cast throws.
        super((LinearLayout) binding.b);
        this.adapter = adapter;
        this.binding = binding;
    }
}
