package app.staff.handlers;

import app.staff.rows.BindingHolder;

import l0.i0_2;

/**
 * Keeps the binding so bind code reaches child views directly. The binding's root becomes the item
 * view.
 */
public final class BoundViewHolder extends i0_2 {
	public final BindingHolder binding;

	public BoundViewHolder(BindingHolder binding) {
		super(binding.root);
		this.binding = binding;
	}
}
