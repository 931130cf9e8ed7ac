package app.staff.handlers;

import android.view.View;

import com.restaurant.os.staff.model.AdminDish;

public final class StockDishClickListener implements View.OnClickListener {
    public final int index;
    public final ItemAdapter holder;
    public final AdminDish dish;

    public StockDishClickListener(ItemAdapter holder, AdminDish dish, int index) {
        this.index = index;
        this.holder = holder;
        this.dish = dish;
    }

    @Override
    public final void onClick(View view) {
        // Whatever the index, the click passes this row's dish to the holder's dataSource, which
        // must be an ActionDispatcher or the cast throws.
        switch (index) {
            case 0: {
                ActionDispatcher dispatcher = (ActionDispatcher) holder.owner;
                dispatcher.invoke(dish);
                break;
            }
            default: {
                ActionDispatcher dispatcher = (ActionDispatcher) holder.owner;
                dispatcher.invoke(dish);
                break;
            }
        }
    }
}
