/*
 * Click listener for one AdminTable row that passes the table to one of the adapter's two
 * callbacks. Mode 0 calls secondaryCallback; any other mode calls the function stored in items.
 * Each callback is cast to Function1 when the click happens.
 */
package app.staff.handlers;

import android.view.View;

import com.restaurant.os.staff.model.AdminTable;

public final class TableActionClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((kotlin.jvm.functions.Function1) this.owner.secondaryCallback).invoke(this.table);
                break;
            default:
                ((kotlin.jvm.functions.Function1) this.owner.items).invoke(this.table);
                break;
        }
    }

    public TableActionClickListener(AdminKitchenListAdapter adapter, AdminTable table, int mode) {
        this.mode = mode;
        this.owner = adapter;
        this.table = table;
    }

    public final int mode;
    public final AdminKitchenListAdapter owner;
    public final AdminTable table;
}
