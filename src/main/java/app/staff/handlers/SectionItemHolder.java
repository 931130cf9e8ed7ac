package app.staff.handlers;

import androidx.recyclerview.widget.RecyclerView;
import app.staff.rows.AdminDishBinding;

/**
 * Row holder that keeps its adapter and its binding, so a row can reach both.
 */
public final class SectionItemHolder extends RecyclerView.ViewHolder {
    public final ItemAdapter section;
    public final AdminDishBinding source;

    public SectionItemHolder(ItemAdapter orderListAdapter, AdminDishBinding adminDishBinding) {
        // The binding's root view is the row view.
        super(adminDishBinding.root);
        this.section = orderListAdapter;
        this.source = adminDishBinding;
    }
}
