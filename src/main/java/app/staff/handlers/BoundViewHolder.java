/*
 * Wraps an ItemTitleBinding in a RecyclerView holder whose item view is the binding's root, and
 * keeps the binding for later binding code.
 */
package app.staff.handlers;

import com.restaurant.os.staff.databinding.ItemTitleBinding;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class BoundViewHolder extends ViewHolder {
	public final ItemTitleBinding binding;

	public BoundViewHolder(ItemTitleBinding binding) {
		super(binding.root);
		this.binding = binding;
	}
}
