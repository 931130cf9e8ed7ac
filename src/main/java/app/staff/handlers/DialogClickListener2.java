package app.staff.handlers;

import android.content.DialogInterface;

import com.restaurant.os.staff.ui.SimpleListActivity;
import com.restaurant.os.staff.ui.StockAlertsActivity;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int kind;

    public final Object target;

    public DialogClickListener2(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0: {
                // Reset all order filters back to their defaults
                OrderCenterFragment fragment = (OrderCenterFragment) this.target;
                fragment.keyword = null;
                fragment.quickFilter = null;
                // This label must equal the spinner's "全部" option so the dialog preselects it next
                // time. Null dates mean no date bound.
                fragment.rangeLabel = "全部";
                fragment.dateFrom = null;
                fragment.dateTo = null;
                fragment.renderFilters();
                fragment.reloadOrders();
                return;
            }
            case 1: {
                H1.a_2 action = (H1.a_2) this.target;
                int defaultIndex = SimpleListActivity.DEFAULT_INDEX;
                action.a();
                return;
            }
            default: {
                StockAlertsActivity activity = (StockAlertsActivity) this.target;
                int defaultIndex = StockAlertsActivity.DEFAULT_INDEX;
                // Runs on the activity's lifecycle scope.
                Q1.w_2.h(androidx.lifecycle.L_2.d(activity), null, new StockAlertsConfirmTask(activity, null), 3);
                return;
            }
        }
    }
}
