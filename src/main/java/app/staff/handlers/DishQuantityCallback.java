package app.staff.handlers;

import com.restaurant.os.staff.model.MenuDish;
import com.restaurant.os.staff.ui.AddItemsActivity;

/**
 * Adapts a two-argument callback to AddItemsActivity.onDishQuantityChanged2. The second argument
 * may be any Number and is passed on as a double.
 */
public final class DishQuantityCallback extends I1.h_2 implements H1.p_2 {
    public DishQuantityCallback(int arity, Object receiver, Class owner, String name, String signature, int flags, int extra) {
        super(arity, receiver, owner, name, signature, flags, extra);
    }

    @Override
    public final Object c(Object p0, Object p1) {
        MenuDish menuDish = (MenuDish) p0;
        double doubleValue = ((Number) p1).doubleValue();
        I1.i.e(menuDish, "p0");
        // this.c must hold an AddItemsActivity, or this cast throws.
        AddItemsActivity addItemsActivity = (AddItemsActivity) this.c;
        addItemsActivity.onDishQuantityChanged2(menuDish, doubleValue);
        return u1.j.a;
    }
}
