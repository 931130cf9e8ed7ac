package app.staff.handlers;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.restaurant.os.staff.model.AdminDish;

/**
 * Forwards a click on a dish row to the adapter's callback.
 */
public final class DishClickListener implements View.OnClickListener {

    public final int mode;

    public final AdminKitchenListAdapter adapter;

    public final AdminDish dish;

    public final DishItemHolder holder;

    // --- [ constructors ] ---

    public DishClickListener(AdminKitchenListAdapter orderListAdapter2, AdminDish adminDish, DishItemHolder linearViewHolder, int i) {
        this.mode = i;
        this.adapter = orderListAdapter2;
        this.dish = adminDish;
        this.holder = linearViewHolder;
    }

    // --- [ callbacks ] ---

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((DishActionHandler) this.adapter.secondaryCallback).invoke(this.dish, (MaterialButton) this.holder.binding.btnEdit);
                return;
            default:
                ((DishActionHandler) this.adapter.secondaryCallback).invoke(this.dish, (MaterialButton) this.holder.binding.btnEdit);
                return;
        }
    }
}
