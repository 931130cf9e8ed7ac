package app.staff.handlers;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.restaurant.os.staff.databinding.BusinessDayBinding;

/**
 * Holder over an admin order row. The root must be a LinearLayout or the cast throws.
 */
public final class AdminOrderViewHolder extends RecyclerView.ViewHolder {
    public final BusinessDayBinding binding;

    public AdminOrderViewHolder(BusinessDayBinding businessDayBinding) {
        super((LinearLayout) businessDayBinding.root);
        this.binding = businessDayBinding;
    }
}
