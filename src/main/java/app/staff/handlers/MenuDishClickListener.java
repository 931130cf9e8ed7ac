/*
 * Click listener bound to one dish row of a MenuDishAdapter. Modes 0 and 1 both pass the dish to
 * the adapter's onSelect callback. Any other mode calls expandWithDelay with the dish's id.
 */
package app.staff.handlers;

import android.view.View;

import com.restaurant.os.staff.model.MenuDish;

public final class MenuDishClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        MenuDishAdapter menuDishAdapter = this.owner;
        MenuDish dish = this.dish;
        switch (mode) {
            case 0:
                menuDishAdapter.onSelect.invoke(dish);
                break;
            case 1:
                menuDishAdapter.onSelect.invoke(dish);
                break;
            default:
                long dishId = dish.getId();
                menuDishAdapter.expandWithDelay(dishId);
                break;
        }
    }

    public MenuDishClickListener(MenuDishAdapter owner, MenuDish dish, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.dish = dish;
    }

    /**
     * Modes 0 and 1 behave the same way; only the value chosen at construction differs.
     */
    public final int mode;
    public final MenuDishAdapter owner;
    public final MenuDish dish;
}
