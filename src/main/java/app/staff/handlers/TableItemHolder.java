package app.staff.handlers;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.restaurant.os.staff.databinding.ItemTableBinding;

public final class TableItemHolder extends RecyclerView.ViewHolder {
    public final AdminKitchenListAdapter adapter;
    public final ItemTableBinding binding;

    public TableItemHolder(AdminKitchenListAdapter adapter, ItemTableBinding binding) {
        // Binding.b must be the layout's root LinearLayout, or this cast throws.
        super((LinearLayout) binding.b);
        this.adapter = adapter;
        this.binding = binding;
    }
}
