/*
 * Redraws the combo editor's swap-group summary and dish total from the list and maps it was
 * given, whether it is invoked as a callback or through reload.
 */
package app.staff.handlers;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReloadTask implements Function0<Unit> {
    public final TextView titleView;
    public final ArrayList items;
    public final TextView summaryView;
    public final LinkedHashMap quantities;
    public final LinkedHashMap prices;

    public ReloadTask(TextView titleView, ArrayList items, TextView summaryView, LinkedHashMap quantities, LinkedHashMap prices) {
        this.titleView = titleView;
        this.items = items;
        this.summaryView = summaryView;
        this.quantities = quantities;
        this.prices = prices;
    }

    @Override
    public final Unit invoke() {
        ArrayList list = this.items;
        // Both views are drawn from the same items list: the summary first, then the total, which
        // also uses the quantity and price maps.
        ComboEditLoader.showSwapGroups(this.titleView, list);
        ComboEditLoader.showDishTotal(this.summaryView, this.quantities, list, this.prices);
        return Unit.INSTANCE;
    }

    /** The name the combo editor calls this by. */
    public final void reload() {
        invoke();
    }
}
