/*
 * RecyclerView holder that keeps the item_row binding, so StatsAdapter trend rows can set their
 * date, quantity and amount views.
 */
package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView;

public final class TrendHolder extends RecyclerView.ViewHolder {

    public final com.restaurant.os.staff.databinding.ItemRowBinding binding;

    public TrendHolder(com.restaurant.os.staff.databinding.ItemRowBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
