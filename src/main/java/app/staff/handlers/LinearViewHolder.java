package app.staff.handlers;

import android.widget.LinearLayout;

import rows.AdminTablesBinding;

/**
 * Row holder whose binding's actionButton is handed to dish click callbacks.
 */
public final class LinearViewHolder extends l0.i0_2 {

    public final OrderListAdapter2 adapter;

    public final AdminTablesBinding binding;

    // --- [ constructors ] ---

    public LinearViewHolder(OrderListAdapter2 orderListAdapter2, AdminTablesBinding adminTablesBinding) {
        super((LinearLayout) adminTablesBinding.root);
        this.adapter = orderListAdapter2;
        this.binding = adminTablesBinding;
    }
}
