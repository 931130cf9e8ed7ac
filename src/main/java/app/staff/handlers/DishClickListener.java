/*
 * Forwards a click on a dish row to the adapter's secondaryCallback, cast to DishActionHandler,
 * passing the row's dish and its edit button.
 */
package app.staff.handlers;

import android.view.View;

import com.restaurant.os.staff.model.AdminDish;

public final class DishClickListener implements View.OnClickListener {

    public final int mode;

    public final AdminKitchenListAdapter adapter;

    public final AdminDish dish;

    public final DishItemHolder holder;

    public DishClickListener(AdminKitchenListAdapter adapter, AdminDish dish, DishItemHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.dish = dish;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Every mode value makes the same call with the same dish and edit button.
        switch (this.mode) {
            case 0:
                ((DishActionHandler) this.adapter.secondaryCallback).invoke(this.dish, this.holder.binding.btnEdit);
                return;
            default:
                ((DishActionHandler) this.adapter.secondaryCallback).invoke(this.dish, this.holder.binding.btnEdit);
                return;
        }
    }
}
