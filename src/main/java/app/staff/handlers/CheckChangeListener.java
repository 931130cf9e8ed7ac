package app.staff.handlers;

import android.widget.CompoundButton;

import com.restaurant.os.staff.model.AdminDish;
import com.restaurant.os.staff.model.AdminTable;
import com.restaurant.os.staff.model.Combo;
import com.restaurant.os.staff.model.MenuDish;
import com.restaurant.os.staff.model.StationDish;
import com.restaurant.os.staff.ui.SettingsActivity;
import com.restaurant.os.staff.ui.SimpleListActivity;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * One checkbox listener for several screens, with kind choosing how owner and item are cast. A
 * wrong kind for the objects passed fails with a ClassCastException.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    public CheckChangeListener(Object obj, int i, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.item = obj2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.kind;
        Object obj = this.item;
        Object obj2 = this.owner;
        switch (i) {
            case 0:
                AdminKitchenListAdapter orderListAdapter2 = (AdminKitchenListAdapter) obj2;
                AdminDish dish = (AdminDish) obj;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                ((DishActionHandler) orderListAdapter2.primaryCallback).invoke(dish, z);
                return;
            case 1:
                MenuDishAdapter menuDishAdapter = (MenuDishAdapter) obj2;
                MenuDish dish2 = (MenuDish) obj;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                // Records the state by dish id. MenuDishAdapter.onBindViewHolder reads it back to
                // restore the box after recycling.
                menuDishAdapter.checkedStates.put(dish2.getId(), Boolean.valueOf(z));
                return;
            case 2:
                ItemAdapter orderListAdapter = (ItemAdapter) obj2;
                StationDish stationDish = (StationDish) obj;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                ((Function2) orderListAdapter.item).invoke(stationDish, z);
                return;
            case 3:
                Function1 callback = (Function1) obj2;
                TonePreset tonePreset = (TonePreset) obj;
                int i2 = SettingsActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                // Only checking invokes the callback with the preset's tone type. Unchecking does
                // nothing.
                if (z) {
                    callback.invoke(tonePreset.toneType);
                    return;
                }
                return;
            case 4:
                Set set = (LinkedHashSet) obj2;
                AdminDish dish3 = (AdminDish) obj;
                int i3 = SimpleListActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                // Checked ids are kept in a set, so repeated checks never add duplicates and
                // removing an absent id is harmless.
                if (z) {
                    set.add(dish3.getId());
                    return;
                } else {
                    set.remove(dish3.getId());
                    return;
                }
            case 5:
                Set set2 = (Set) obj2;
                AdminTable adminTable = (AdminTable) obj;
                if (z) {
                    set2.add(adminTable.getId());
                    return;
                } else {
                    set2.remove(adminTable.getId());
                    return;
                }
            default:
                Map map = (LinkedHashMap) obj2;
                Combo combo = (Combo) obj;
                if (z) {
                    // A newly checked combo starts at quantity 1.0. Removal uses an explicit Long
                    // key, matching the boxed long id the map holds.
                    map.put(combo.getId(), Double.valueOf(1.0d));
                    return;
                } else {
                    map.remove(Long.valueOf(combo.getId()));
                    return;
                }
        }
    }
}
