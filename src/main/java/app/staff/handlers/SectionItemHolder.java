package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView;
import com.restaurant.os.staff.databinding.ItemStockAlertBinding;

/**
 * Row holder that keeps its adapter and its binding, so a row can reach both.
 */
public final class SectionItemHolder extends RecyclerView.ViewHolder {
    public final ItemAdapter section;
    public final ItemStockAlertBinding source;

    public SectionItemHolder(ItemAdapter orderListAdapter, ItemStockAlertBinding binding) {
        // The binding's root view is the row view.
        super(binding.root);
        this.section = orderListAdapter;
        this.source = binding;
    }
}
