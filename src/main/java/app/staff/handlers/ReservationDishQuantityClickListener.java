/*
 * Handles the minus and plus buttons for one dish in a reservation dish picker. selections maps a
 * dish id to a Double quantity. Action 0 decreases the quantity and any other value increases it
 * by step. A change on the edge of selection (minus at or below 1, plus on an absent dish) goes
 * through the dish's check box instead of writing the map. After a change,
 * ReservationEditorLoader.refreshQuantity redraws the count view and the button.
 */
package app.staff.handlers;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.restaurant.os.staff.model.MenuDish;

import java.util.LinkedHashMap;

public final class ReservationDishQuantityClickListener implements View.OnClickListener {
    public final MenuDish dish;
    public final LinkedHashMap selections;
    public final double step;
    public final CheckBox checkBox;
    public final TextView countView;
    public final Button button;
    public final int action;

    public ReservationDishQuantityClickListener(LinkedHashMap selections, MenuDish dish, CheckBox checkBox, double step, TextView countView, Button button, int action) {
        this.action = action;
        this.selections = selections;
        this.dish = dish;
        this.checkBox = checkBox;
        this.step = step;
        this.countView = countView;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        MenuDish dish = this.dish;
        LinkedHashMap selections = this.selections;
        switch (this.action) {
            case 0:
                // If the dish is not in the map there is nothing to decrement, so the click is
                // ignored and nothing is redrawn.
                Double quantity = (Double) selections.get(dish.getId());
                if (quantity != null) {
                    double count = quantity;
                    // At the minimum the dish is deselected instead of decremented
                    if (count <= 1.0d) {
                        this.checkBox.setChecked(false);
                    } else {
                        // Lowers by step: 2.5 with step 0.5 becomes 2.0, stored under the same id.
                        selections.put(dish.getId(), count - this.step);
                    }
                    ReservationEditorLoader.refreshQuantity(selections, dish, this.countView, this.button);
                    return;
                }
                return;
            default:
                Double current = (Double) selections.get(dish.getId());
                // Plus on an unselected dish only checks its box; this line does not write the
                // map.
                if (current == null) {
                    this.checkBox.setChecked(true);
                } else {
                    // Raises by step: 1.0 with step 0.5 becomes 1.5.
                    selections.put(dish.getId(), current + this.step);
                }
                ReservationEditorLoader.refreshQuantity(selections, dish, this.countView, this.button);
                return;
        }
    }
}
