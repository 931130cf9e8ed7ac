/*
 * Callback that receives a supplier list and starts a stock adjustment for one material through
 * SimpleListActivity.action, handing the activity, item, name and suppliers to
 * MaterialAdjustCoroutine.
 */
package app.staff.handlers;

import com.restaurant.os.staff.model.MaterialItem;
import com.restaurant.os.staff.ui.SimpleListActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StockAdjustListener implements Function1 {

    public final SimpleListActivity activity;

    public final MaterialItem item;

    public final String name;

    public StockAdjustListener(SimpleListActivity activity, MaterialItem item, String name) {
        this.activity = activity;
        this.item = item;
        this.name = name;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must be a List; any other type fails this cast.
        List suppliers = (List) value;

        SimpleListActivity.action(this.activity, "调整库存", new MaterialAdjustCoroutine(this.activity, this.item, this.name, suppliers, null));
        return Unit.INSTANCE;
    }
}
