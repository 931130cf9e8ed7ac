package app.staff.handlers;

import android.view.View;

import com.restaurant.os.staff.model.AdminDish;

/** The stock row click listener under the name the list adapter uses: StockDishClickListener with the same arguments. */
public final class StockDishRowClickListener implements View.OnClickListener {
    public final StockDishClickListener target;

    public StockDishRowClickListener(ItemAdapter adapter, AdminDish dish, int index) {
        this.target = new StockDishClickListener(adapter, dish, index);
    }

    @Override
    public final void onClick(View view) {
        this.target.onClick(view);
    }
}
