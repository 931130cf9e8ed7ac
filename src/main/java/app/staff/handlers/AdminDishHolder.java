/*
 * Wraps an AdminDishBinding as a RecyclerView row holder, giving ViewHolder the binding's root and
 * keeping the binding for binding code.
 */
package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.restaurant.os.staff.databinding.AdminDishBinding;

public final class AdminDishHolder extends ViewHolder {
   public final AdminDishBinding binding;
   public AdminDishHolder(AdminDishBinding binding) {
      super(binding.root);
      this.binding = binding;
   }
}
