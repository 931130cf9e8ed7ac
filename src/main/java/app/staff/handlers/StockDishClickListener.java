package app.staff.handlers;

import android.view.View;

import com.restaurant.os.staff.model.AdminDish;

public final class StockDishClickListener implements View.OnClickListener {
    public final int index;
    public final ItemAdapter adapter;
    public final AdminDish dish;

    public StockDishClickListener(ItemAdapter adapter, AdminDish dish, int index) {
        this.index = index;
        this.adapter = adapter;
        this.dish = dish;
    }

    @Override
    public final void onClick(View view) {
        // Whatever the index, the click passes this row's dish to the adapter's owner, which
        // must be an ActionDispatcher or the cast throws.
        switch (index) {
            case 0: {
                ActionDispatcher dispatcher = (ActionDispatcher) adapter.owner;
                dispatcher.invoke(dish);
                break;
            }
            default: {
                ActionDispatcher dispatcher = (ActionDispatcher) adapter.owner;
                dispatcher.invoke(dish);
                break;
            }
        }
    }
}
