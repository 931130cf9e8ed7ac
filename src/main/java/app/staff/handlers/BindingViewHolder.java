package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.databinding.BindingHolder;

public final class BindingViewHolder extends ViewHolder {
   public final BindingHolder binding;
   public BindingViewHolder(BindingHolder binding) {
      // The binding's root view is the item view this holder wraps.
      super(binding.root);
      this.binding = binding;
   }
}
