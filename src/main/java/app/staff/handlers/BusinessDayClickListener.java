/*
 * Routes taps on the business day screen's buttons. Each instance is bound to one index. It
 * finishes the activity, refreshes it, or opens an amount dialog and hands it a separate step
 * object to run with the entered amount.
 */
package app.staff.handlers;

import android.view.View;

import com.restaurant.os.staff.model.BusinessDayOverview;
import com.restaurant.os.staff.model.CloseReadiness;
import com.restaurant.os.staff.ui.BusinessDayActivity;

/**
 * One listener per button. Index 0 closes and 1 refreshes. Indices 2 to 4 open amount dialogs, and
 * 5 or higher opens the handover-cash dialog with HandoverCashStep.
 */
public final class BusinessDayClickListener implements View.OnClickListener {
    public final int index;
    public final BusinessDayActivity activity;

    public BusinessDayClickListener(BusinessDayActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BusinessDayActivity activity = this.activity;
        switch (index) {
            case 0: {
                activity.finish();
                break;
            }
            case 1: {
                activity.refresh();
                break;
            }
            case 2: {
                // The opening float, shift float and handover dialogs pass null where the cash
                // count passes a prefill value.
                activity.showAmountDialog("开业备用金", null, new OpeningFloatStep(activity, null));
                break;
            }
            case 3: {
                BusinessDayOverview overview = activity.overview;
                CloseReadiness readiness;
                Double expected;
                double value;
                // The cash count dialog is prefilled with the expected cash from the current
                // overview's close readiness. If the overview, the readiness or the expected value
                // is missing, 0.0 is used instead. The same value also goes to
                // CashDifferenceCheck, so the prefill and the value that step holds always match.
                if (overview != null && (readiness = overview.getCloseReadiness()) != null
                        && (expected = readiness.getExpectedCash()) != null) {
                    value = expected;
                } else {
                    value = 0.0;
                }
                activity.showAmountDialog("日结现金", value, new CashDifferenceCheck(activity, value, null));
                break;
            }
            case 4: {
                activity.showAmountDialog("班次备用金", null, new ShiftFloatStep(activity, null));
                break;
            }
            default: {
                activity.showAmountDialog("交班现金", null, new HandoverCashStep(activity, null));
                break;
            }
        }
    }
}
