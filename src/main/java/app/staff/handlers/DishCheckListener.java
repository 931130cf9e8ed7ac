package app.staff.handlers;

import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.restaurant.os.staff.model.MenuDish;

import java.util.LinkedHashMap;

/**
 * Keeps a dish's entry in the selection map in step with its checkbox, then refreshes the price
 * text and the confirm button.
 */
public final class DishCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Button confirmButton;
    public final MenuDish dish;
    public final TextView priceView;
    public final LinkedHashMap selections;

    public DishCheckListener(LinkedHashMap linkedHashMap, MenuDish menuDish, TextView textView, Button button) {
        this.selections = linkedHashMap;
        this.dish = menuDish;
        this.priceView = textView;
        this.confirmButton = button;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        LinkedHashMap linkedHashMap = this.selections;
        MenuDish menuDish = this.dish;
        long id = menuDish.getId();
        Double valueOf = Double.valueOf(1.0d);
        TextView textView = this.priceView;
        Button button = this.confirmButton;
        if (z) {
            // putIfAbsent keeps any quantity that is already set. Checking only adds a quantity of
            // 1 for a dish not yet in the map.
            Double d = (Double) linkedHashMap.putIfAbsent(Long.valueOf(id), valueOf);
        } else {
            // Unchecking removes the dish whatever its quantity.
            Double d2 = (Double) linkedHashMap.remove(Long.valueOf(id));
        }
        // The views are refreshed on every change, even when the map itself did not change.
        QuantityViewUpdater.bindQuantityViews(linkedHashMap, menuDish, textView, button);
    }
}
