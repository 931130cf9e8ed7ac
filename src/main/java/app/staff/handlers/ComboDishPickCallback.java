/*
 * Replaces one dish slot of a combo being edited with the dish the user picked, then redraws the
 * combo's rows and total through AddItemsActivity's static helpers. The constructor captures the
 * shared items list, the slot's index and its old line, the quantity holder, the combo, the price
 * and the dialog views. invoke does the swap and the redraw, and onPick forwards to it.
 */
package app.staff.handlers;

import android.widget.LinearLayout;

import com.restaurant.os.staff.databinding.DialogComboEditBinding;

import com.restaurant.os.staff.model.Combo;
import com.restaurant.os.staff.model.MenuDish;
import com.restaurant.os.staff.ui.AddItemsActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class ComboDishPickCallback implements Function1<Object, Object> {
    public final double price;
    public final Ref.IntRef quantityRef;
    public final Combo combo;
    public final AddItemsActivity activity;
    public final DialogComboEditBinding form;
    public final LinearLayout container;
    public final EditLine slot;
    public final int index;
    public final ArrayList items;


    public ComboDishPickCallback(double price, int index, Ref.IntRef quantityRef, LinearLayout container, Combo combo, AddItemsActivity activity, ArrayList items, DialogComboEditBinding form, EditLine slot) {
        this.items = items;
        this.index = index;
        this.slot = slot;
        this.container = container;
        this.activity = activity;
        this.form = form;
        this.quantityRef = quantityRef;
        this.combo = combo;
        this.price = price;
    }

    @Override
    public final Object invoke(Object picked) {
        MenuDish menuDish = (MenuDish) picked;
        // The new line takes the picked dish's id and name but keeps the replaced slot's quantity,
        // so swapping a dish does not change its count.
        EditLine swapped = new EditLine(menuDish.getId(), menuDish.getName(), this.slot.quantity);
        ArrayList items = this.items;
        // Writes into the list the dialog shares, so later renders see the swap; index must lie
        // inside the list or set throws IndexOutOfBoundsException.
        items.set(index, swapped);
        LinearLayout container = this.container;
        AddItemsActivity activity = this.activity;
        DialogComboEditBinding form = this.form;
        Ref.IntRef quantityRef = this.quantityRef;
        Combo combo = this.combo;
        double price = this.price;
        AddItemsActivity.renderComboItems(container, activity, items, form, quantityRef, combo, price);
        // The rows are redrawn first, then the total is recomputed from the same updated list.
        AddItemsActivity.updateComboTotal(form, quantityRef, combo, items, price, activity);
        // Returns Unit, as a Kotlin Function1 with no real result must.
        return Unit.INSTANCE;
    }

    /** The name StaffActionLambda calls this by. */
    public final Object onPick(Object picked) {
        return invoke(picked);
    }
}
