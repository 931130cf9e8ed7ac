/*
 * Steps a combo's quantity up (mode 0) or down (any other mode), keeping it between 1 and 99. The
 * plus and minus listeners can share one IntRef counter and so act on the same count. After each
 * change, updateComboTotal recomputes the total from the row, combo, selections and unit price.
 */
package app.staff.handlers;

import android.view.View;

import com.restaurant.os.staff.databinding.DialogComboEditBinding;

import com.restaurant.os.staff.model.Combo;
import com.restaurant.os.staff.ui.AddItemsActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

public final class QuantityClickListener implements View.OnClickListener {
    public final int mode;
    public final Ref.IntRef counter;
    public final DialogComboEditBinding row;
    public final Combo combo;
    public final ArrayList selections;
    public final double unitPrice;
    public final AddItemsActivity activity;

    public QuantityClickListener(Ref.IntRef counter, DialogComboEditBinding row, Combo combo, ArrayList selections, double unitPrice, AddItemsActivity activity, int mode) {
        this.mode = mode;
        this.counter = counter;
        this.row = row;
        this.combo = combo;
        this.selections = selections;
        this.unitPrice = unitPrice;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Ref.IntRef countUp = this.counter;
                // At 99 the click is ignored and the total is not recomputed.
                if (countUp.element < 99) {
                    countUp.element++;
                    AddItemsActivity.updateComboTotal(this.row, this.counter, this.combo, this.selections, this.unitPrice, this.activity);
                    return;
                }
                return;
            default:
                Ref.IntRef countDown = this.counter;
                // The count never goes below 1; at 1 the click does nothing.
                if (countDown.element > 1) {
                    countDown.element += -1;
                    AddItemsActivity.updateComboTotal(this.row, this.counter, this.combo, this.selections, this.unitPrice, this.activity);
                    return;
                }
                return;
        }
    }
}
