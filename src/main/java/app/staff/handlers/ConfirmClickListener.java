/*
 * Handles a dialog's confirm button, and kind chooses what target is cast to. Kind 0 clears the
 * order center's filters and reloads, kind 1 runs a stored no-argument action, and any other kind
 * starts the daily stock reset on a stock alerts activity. The which argument is ignored.
 */
package app.staff.handlers;

import android.content.DialogInterface;

import com.restaurant.os.staff.ui.StockAlertsActivity;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    /**
     * Cast per kind in onClick, so a target of the wrong type throws ClassCastException only when
     * the button is pressed.
     */
    public final Object target;

    public ConfirmClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0: {
                // Reset all order filters back to their defaults
                OrderCenterFragment fragment = (OrderCenterFragment) this.target;
                fragment.keyword = null;
                fragment.statusFilter = null;
                // This label must equal the spinner's "全部" option so the dialog preselects it next
                // time. Null dates mean no date bound.
                fragment.rangeLabel = "全部";
                fragment.startDate = null;
                fragment.endDate = null;
                // renderFilters runs before reloadOrders, so both see the cleared fields.
                fragment.renderFilters();
                fragment.reloadOrders();
                return;
            }
            case 1: {
                Function0 action = (Function0) this.target;
                action.invoke();
                return;
            }
            default: {
                StockAlertsActivity activity = (StockAlertsActivity) this.target;
                // Runs on the activity's lifecycle scope.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ResetDailyStockTaskKt.resetDailyStock(activity, c));
                return;
            }
        }
    }
}
