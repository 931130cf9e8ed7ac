package app.staff.handlers;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.restaurant.os.staff.databinding.ItemAdminOrderBinding;

/**
 * Holder over the business-day binding. The root must be a LinearLayout or the cast throws.
 */
public final class ComboRowHolder extends RecyclerView.ViewHolder {
    public final ItemAdminOrderBinding binding;

    public ComboRowHolder(ItemAdminOrderBinding businessDayBinding) {
        super((LinearLayout) businessDayBinding.root);
        this.binding = businessDayBinding;
    }
}
