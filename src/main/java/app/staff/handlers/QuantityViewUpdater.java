package app.staff.handlers;

import android.widget.Button;
import android.widget.TextView;

import com.restaurant.os.staff.model.MenuDish;
import com.restaurant.os.staff.model.ModelsKt;

import java.util.Map;

/** Shows a dish's selected quantity ("-" when it is not selected) and enables its minus button only while selected. */
public final class QuantityViewUpdater {
    private QuantityViewUpdater() {
    }

    public static void bindQuantityViews(Map selections, MenuDish dish, TextView countView, Button minusButton) {
        Double quantity = (Double) selections.get(dish.getId());
        countView.setText(quantity != null ? ModelsKt.fmtQty(quantity) : "-");
        minusButton.setEnabled(quantity != null);
    }
}
