/*
 * Turns a compound button's checked change into an update on the owner the listener was built
 * with. Kind chooses how owner and item are cast and what is done with them. Some kinds forward
 * the item and its new state to a callback held by an adapter. Others add or remove the item's id
 * in a set or map shared with the owner. Owner and item must be the types that kind expects, or
 * the casts throw ClassCastException.
 */
package app.staff.handlers;

import android.widget.CompoundButton;

import com.restaurant.os.staff.model.AdminDish;
import com.restaurant.os.staff.model.AdminTable;
import com.restaurant.os.staff.model.Combo;
import com.restaurant.os.staff.model.MenuDish;
import com.restaurant.os.staff.model.StationDish;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    public CheckChangeListener(Object owner, int kind, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        Object item = this.item;
        Object owner = this.owner;
        switch (kind) {
            // Hands the admin dish and its new state to the adapter's primaryCallback, which must
            // be a DishActionHandler.
            case 0:
                AdminKitchenListAdapter dishListAdapter = (AdminKitchenListAdapter) owner;
                AdminDish dish = (AdminDish) item;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                ((DishActionHandler) dishListAdapter.primaryCallback).invoke(dish, checked);
                return;
            case 1:
                MenuDishAdapter menuDishAdapter = (MenuDishAdapter) owner;
                MenuDish menuDish = (MenuDish) item;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                // This only records the state per dish id. MenuDishAdapter's bind reads it back
                // and detaches this listener before restoring the box, so the restore does not
                // write again.
                menuDishAdapter.checkedStates.put(menuDish.getId(), Boolean.valueOf(checked));
                return;
            case 2:
                ItemAdapter stationAdapter = (ItemAdapter) owner;
                StationDish stationDish = (StationDish) item;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                ((Function2) stationAdapter.item).invoke(stationDish, checked);
                return;
            case 3:
                Function1 callback = (Function1) owner;
                TonePreset tonePreset = (TonePreset) item;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                // Only a newly checked preset reports its toneType. Unchecking reports nothing.
                if (checked) {
                    callback.invoke(tonePreset.toneType);
                    return;
                }
                return;
            case 4:
                // Checking twice, or unchecking an id that is absent, leaves the set unchanged,
                // because Set add and remove ignore those cases.
                Set dishIds = (LinkedHashSet) owner;
                AdminDish stockDish = (AdminDish) item;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                if (checked) {
                    dishIds.add(stockDish.getId());
                    return;
                } else {
                    dishIds.remove(stockDish.getId());
                    return;
                }
            case 5:
                Set tableIds = (Set) owner;
                AdminTable adminTable = (AdminTable) item;
                if (checked) {
                    tableIds.add(adminTable.getId());
                    return;
                } else {
                    tableIds.remove(adminTable.getId());
                    return;
                }
            default:
                Map quantities = (LinkedHashMap) owner;
                Combo combo = (Combo) item;
                // Checking sets the combo's quantity to 1.0 and replaces any quantity it had.
                // Unchecking drops the entry entirely.
                if (checked) {
                    quantities.put(combo.getId(), Double.valueOf(1.0d));
                    return;
                } else {
                    quantities.remove(Long.valueOf(combo.getId()));
                    return;
                }
        }
    }
}
