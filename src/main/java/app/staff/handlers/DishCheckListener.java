/*
 * Keeps a dish-selection map in step with a checkbox: checking adds the dish id with a quantity of
 * 1.0, unchecking removes it, and in both cases the quantity, price and confirm button views are
 * rebound from the map.
 */
package app.staff.handlers;

import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.restaurant.os.staff.model.MenuDish;

import java.util.LinkedHashMap;

public final class DishCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Button confirmButton;
    public final MenuDish dish;
    public final TextView priceView;
    public final LinkedHashMap selections;

    public DishCheckListener(LinkedHashMap selections, MenuDish dish, TextView priceView, Button confirmButton) {
        this.selections = selections;
        this.dish = dish;
        this.priceView = priceView;
        this.confirmButton = confirmButton;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        LinkedHashMap selections = this.selections;
        MenuDish dish = this.dish;
        long id = dish.getId();
        Double one = Double.valueOf(1.0d);
        TextView priceView = this.priceView;
        Button confirmButton = this.confirmButton;
        if (checked) {
            // putIfAbsent keeps any quantity already held for this id, so checking a dish that is
            // still in the map does not reset it to 1.
            selections.putIfAbsent(Long.valueOf(id), one);
        } else {
            selections.remove(Long.valueOf(id));
        }
        QuantityViewUpdater.bindQuantityViews(selections, dish, priceView, confirmButton);
    }
}
