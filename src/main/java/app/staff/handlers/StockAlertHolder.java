package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView;
import app.staff.rows.AdminDishBinding;

/**
 * Row holder that keeps its adapter and its binding, so a row can reach both.
 */
public final class StockAlertHolder extends RecyclerView.ViewHolder {
    public final ItemAdapter adapter;
    public final AdminDishBinding binding;

    public StockAlertHolder(ItemAdapter itemAdapter, AdminDishBinding adminDishBinding) {
        // The binding's root view is the row view.
        super(adminDishBinding.root);
        this.adapter = itemAdapter;
        this.binding = adminDishBinding;
    }
}
