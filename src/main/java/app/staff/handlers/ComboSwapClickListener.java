/*
 * Handles a click on a combo line's swap button. It builds a ComboDishPickCallback from the same
 * nine values the listener holds, then lists every dish in the activity's allDishes in a dialog.
 * The tapped row index goes through StaffActionLambda in kind 0 to that callback. The listener
 * itself changes none of the values it holds.
 */
package app.staff.handlers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.restaurant.os.staff.model.Combo;
import com.restaurant.os.staff.model.MenuDish;
import com.restaurant.os.staff.ui.AddItemsActivity;

import com.restaurant.os.staff.databinding.DialogComboEditBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ComboSwapClickListener implements View.OnClickListener {
    public final double amount;
    public final int slot;
    public final Ref.IntRef quantityRef;
    public final LinearLayout container;
    public final Combo combo;
    public final AddItemsActivity activity;
    public final ArrayList dishes;
    public final DialogComboEditBinding form;
    public final EditLine line;

    /**
     * All nine arguments are only stored, with no checks. The listener keeps references to the
     * shared quantityRef, container, dishes list and form, not snapshots of them.
     */
    public ComboSwapClickListener(double amount, int slot, Ref.IntRef quantityRef, LinearLayout container, Combo combo, AddItemsActivity activity, ArrayList dishes, DialogComboEditBinding form, EditLine line) {
        this.activity = activity;
        this.line = line;
        this.dishes = dishes;
        this.slot = slot;
        this.container = container;
        this.form = form;
        this.quantityRef = quantityRef;
        this.combo = combo;
        this.amount = amount;
    }

    /**
     * Opens a picker to replace one dish inside a combo slot.
     */
    @Override
    public final void onClick(View v) {
        // The callback is created before the empty-menu check, so it is built even on clicks that
        // open no picker.
        ComboDishPickCallback comboDishPickCallback = new ComboDishPickCallback(amount, slot, quantityRef, container, combo, activity, dishes, form, line);
        // With an empty menu a toast appears and no picker opens.
        if (((List) activity.allDishes).isEmpty()) {
            Toast.makeText(activity, "菜单加载中，请稍候", Toast.LENGTH_SHORT).show();
            return;
        }
        Collection allDishes = (Collection) activity.allDishes;
        // Labels follow the order of allDishes, so a picked index maps back to the same dish.
        ArrayList labels = new ArrayList(allDishes.size());
        Iterator it = ((Iterable) allDishes).iterator();
        while (it.hasNext()) {
            MenuDish menuDish = (MenuDish) it.next();
            // The price is shown with two decimals. For example, 12.5 becomes "¥12.50" after the
            // name.
            labels.add(String.format("%s   ¥%.2f", Arrays.copyOf(new Object[]{menuDish.getName(), menuDish.getPrice()}, 2)));
        }
        // toArray with a zero-length array returns a new String[] sized to the labels, in the same
        // order.
        String[] options = (String[]) labels.toArray(new String[0]);
        // The title names the dish being replaced, from line.dishName. The which index the dialog
        // reports is the position in allDishes.
        new MaterialAlertDialogBuilder(activity).setTitle("替换「" + line.dishName + "」为").setItems(options, (d, which) -> new StaffActionLambda(comboDishPickCallback, 0, activity).invoke(which)).show();
    }
}
