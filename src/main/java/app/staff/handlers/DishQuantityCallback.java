package app.staff.handlers;

import com.restaurant.os.staff.model.MenuDish;
import com.restaurant.os.staff.ui.AddItemsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a two-argument callback to AddItemsActivity.onDishQuantityChanged. The second argument
 * may be any Number and is passed on as a double.
 */
public final class DishQuantityCallback extends FunctionReferenceImpl implements Function2 {
    public DishQuantityCallback(int arity, Object receiver, Class owner, String name, String signature, int flags, int extra) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object dishArg, Object quantityArg) {
        MenuDish menuDish = (MenuDish) dishArg;
        double quantity = ((Number) quantityArg).doubleValue();
        Intrinsics.checkNotNullParameter(menuDish, "p0");
        // The receiver must be an AddItemsActivity, or this cast throws.
        AddItemsActivity addItemsActivity = (AddItemsActivity) this.receiver;
        addItemsActivity.onDishQuantityChanged(menuDish, quantity);
        return Unit.INSTANCE;
    }
}
