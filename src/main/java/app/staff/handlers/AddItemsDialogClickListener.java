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

public final class AddItemsDialogClickListener implements View.OnClickListener {
    public final double amount;
    public final int slot;
    public final Ref.IntRef callback;
    public final LinearLayout container;
    public final Combo combo;
    public final AddItemsActivity activity;
    public final ArrayList dishes;
    public final DialogComboEditBinding adapter;
    public final EditLine sourceHolder;

    public AddItemsDialogClickListener(double amount, int slot, Ref.IntRef callback, LinearLayout linearLayout, Combo combo, AddItemsActivity addItemsActivity, ArrayList arrayList, DialogComboEditBinding businessDayBinding, EditLine editLine) {
        this.activity = addItemsActivity;
        this.sourceHolder = editLine;
        this.dishes = arrayList;
        this.slot = slot;
        this.container = linearLayout;
        this.adapter = businessDayBinding;
        this.callback = callback;
        this.combo = combo;
        this.amount = amount;
    }

    /**
     * Opens a picker to replace one dish inside a combo slot.
     */
    @Override
    public final void onClick(View v) {
        int DEFAULT_INDEX = AddItemsActivity.DEFAULT_INDEX;
        ComboDishPickCallback comboDishPickCallback = new ComboDishPickCallback(amount, slot, callback, container, combo, activity, dishes, adapter, sourceHolder);
        // With an empty menu a toast appears and no picker opens.
        if (((List) activity.allDishes).isEmpty()) {
            Toast.makeText(activity, "菜单加载中，请稍候", 0).show();
            return;
        }
        Collection collection = (Collection) activity.allDishes;
        // Labels follow the order of allDishes, so a picked index maps back to the same dish.
        ArrayList labels = new ArrayList(collection.size());
        Iterator it = ((Iterable) collection).iterator();
        while (it.hasNext()) {
            MenuDish menuDish = (MenuDish) it.next();
            // The price is shown with two decimals. For example, 12.5 becomes "¥12.50" after the
            // name.
            labels.add(String.format("%s   ¥%.2f", Arrays.copyOf(new Object[]{menuDish.getName(), menuDish.getPrice()}, 2)));
        }
        String[] options = (String[]) labels.toArray(new String[0]);
        new MaterialAlertDialogBuilder(activity).setTitle("替换「" + sourceHolder.dishName + "」为").setItems(options, (d, which) -> new StaffActionLambda(comboDishPickCallback, 0, activity).invoke(which)).show();
    }
}
