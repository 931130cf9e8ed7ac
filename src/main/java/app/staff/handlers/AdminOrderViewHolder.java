package app.staff.handlers;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.restaurant.os.staff.databinding.ItemAdminOrderBinding;

/**
 * Holder over an admin order row. The root must be a LinearLayout or the cast throws.
 */
public final class AdminOrderViewHolder extends RecyclerView.ViewHolder {
    public final ItemAdminOrderBinding binding;

    public AdminOrderViewHolder(ItemAdminOrderBinding businessDayBinding) {
        super((LinearLayout) businessDayBinding.root);
        this.binding = businessDayBinding;
    }
}
