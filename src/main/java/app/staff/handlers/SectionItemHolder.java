package app.staff.handlers;

import l0.i0_2;
import o1.AdminDishBinding;

/**
 * Row holder that keeps its adapter and its binding, so a row can reach both.
 */
public final class SectionItemHolder extends i0_2 {
    public final OrderListAdapter section;
    public final AdminDishBinding source;

    public SectionItemHolder(OrderListAdapter orderListAdapter, AdminDishBinding adminDishBinding) {
        // The binding's root view is the row view.
        super(adminDishBinding.root);
        this.section = orderListAdapter;
        this.source = adminDishBinding;
    }
}
