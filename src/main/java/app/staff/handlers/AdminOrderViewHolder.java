/*
 * Wraps an admin order row's binding in a RecyclerView holder, keeping the binding so an adapter
 * can fill the row's views.
 */
package app.staff.handlers;


import androidx.recyclerview.widget.RecyclerView;

import com.restaurant.os.staff.databinding.ItemAdminOrderBinding;

/**
 * Holder over an admin order row.
 */
public final class AdminOrderViewHolder extends RecyclerView.ViewHolder {
    public final ItemAdminOrderBinding binding;

    public AdminOrderViewHolder(ItemAdminOrderBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
