package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.restaurant.os.staff.databinding.AdminDishBinding;

public final class LayoutViewHolder extends ViewHolder {
   public final AdminDishBinding binding;
   public LayoutViewHolder(AdminDishBinding binding) {
      // The binding's root view is the item view this holder wraps.
      super(binding.root);
      this.binding = binding;
   }
}
