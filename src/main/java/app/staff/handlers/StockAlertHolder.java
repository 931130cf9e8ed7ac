/*
 * A RecyclerView row holder for a stock alert. It gives the binding's root view to ViewHolder and
 * keeps the binding and an ItemAdapter reference.
 */
package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView;
import com.restaurant.os.staff.databinding.ItemStockAlertBinding;

public final class StockAlertHolder extends RecyclerView.ViewHolder {
    public final ItemAdapter adapter;
    public final ItemStockAlertBinding binding;

    public StockAlertHolder(ItemAdapter adapter, ItemStockAlertBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
