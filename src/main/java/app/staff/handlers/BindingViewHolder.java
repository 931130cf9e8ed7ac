/*
 * Wraps an ItemTitleBinding as a RecyclerView row holder, giving ViewHolder the binding's root and
 * keeping the binding for binding code.
 */
package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.restaurant.os.staff.databinding.ItemTitleBinding;

public final class BindingViewHolder extends ViewHolder {
   public final ItemTitleBinding binding;
   public BindingViewHolder(ItemTitleBinding binding) {
      super(binding.root);
      this.binding = binding;
   }
}
