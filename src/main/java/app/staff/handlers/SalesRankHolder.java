package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView;

import com.restaurant.os.staff.databinding.AdminDishBinding;

/**
 * Holder for one ranking row in StatsAdapter mode 0, bound to the admin_dish layout.
 */
public final class SalesRankHolder extends RecyclerView.ViewHolder {

    public final AdminDishBinding binding;

    public SalesRankHolder(AdminDishBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
