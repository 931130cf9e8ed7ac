/*
 * Wraps an ItemOrderCardBinding as a RecyclerView row holder and also keeps the
 * AdminKitchenListAdapter that created it, so row code can reach that adapter's state.
 */
package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.restaurant.os.staff.databinding.ItemOrderCardBinding;


public final class CardViewHolder extends ViewHolder {
	public final ItemOrderCardBinding binding;
	public final AdminKitchenListAdapter adapter;
    public CardViewHolder(final AdminKitchenListAdapter adapter, ItemOrderCardBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
