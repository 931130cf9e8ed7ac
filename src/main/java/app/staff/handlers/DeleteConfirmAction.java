/*
 * Confirmation callback that runs a deletion chosen by mode on the stored item. Modes 0 to 5 cast
 * the item to a taste group, user, reservation, printer, material or combo, then start a labelled
 * action on the activity through launchAction. Any other mode treats the item as a String key and
 * removes it from selectedKeys. If the item's type does not match the mode, the cast throws
 * ClassCastException when invoke runs, not when the object is built.
 */
package app.staff.handlers;

import com.restaurant.os.staff.model.AdminUser;
import com.restaurant.os.staff.model.Combo;
import com.restaurant.os.staff.model.MaterialItem;
import com.restaurant.os.staff.model.PrinterItem;
import com.restaurant.os.staff.model.ReservationItem;
import com.restaurant.os.staff.model.TasteGroupItem;
import com.restaurant.os.staff.ui.SimpleListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeleteConfirmAction implements Function0<Unit> {

    /**
     * Picks the branch in invoke. Negative values and values above 5 all take the default branch.
     */
    public final int mode;

    public DeleteConfirmAction(SimpleListActivity activity, Object item, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        Object item = this.item;
        SimpleListActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                TasteGroupItem tasteGroup = (TasteGroupItem) item;
                // Each action gets a label plus a continuation that carries the activity, the
                // item, a null argument and a numeric mode. Cases 2 and 5 use a different
                // continuation class from the others.
                SimpleListActivity.launchAction(activity, "删除口味模板", new ListActionContinuation(activity, tasteGroup, null, 9));
                break;
            case 1:
                AdminUser user = (AdminUser) item;
                SimpleListActivity.launchAction(activity, "删除账号", new ListActionContinuation(activity, user, null, 11));
                break;
            case 2:
                ReservationItem reservation = (ReservationItem) item;
                SimpleListActivity.launchAction(activity, "删除预订", new ReservationActionCoroutine(activity, reservation, null, 1));
                break;
            case 3:
                PrinterItem printer = (PrinterItem) item;
                SimpleListActivity.launchAction(activity, "删除打印机", new ListActionContinuation(activity, printer, null, 6));
                break;
            case 4:
                MaterialItem material = (MaterialItem) item;
                SimpleListActivity.launchAction(activity, "删除原料", new ListActionContinuation(activity, material, null, 4));
                break;
            case 5:
                Combo combo = (Combo) item;
                SimpleListActivity.launchAction(activity, "删除套餐", new ComboToggleAction(activity, combo, null, 2));
                break;
            default:
                // In this branch the item must be a String. Any other type fails the cast before
                // selectedKeys is touched.
                String key = (String) item;
                activity.selectedKeys.remove(key);
                break;
        }
        return unit;
    }

    public final SimpleListActivity activity;
    public final Object item;
}
