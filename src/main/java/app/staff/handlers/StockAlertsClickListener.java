/*
 * One click listener serves the buttons of StockAlertsActivity, chosen by action. Action 0
 * finishes the activity, 1 calls refreshStock, and any other value asks for confirmation before
 * resetting the day's remaining stock.
 */
package app.staff.handlers;

import android.view.View;

import com.restaurant.os.staff.ui.StockAlertsActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class StockAlertsClickListener implements View.OnClickListener {
    public final int action;
    public final StockAlertsActivity activity;

    public StockAlertsClickListener(StockAlertsActivity stockAlertsActivity, int action) {
        this.action = action;
        this.activity = stockAlertsActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        StockAlertsActivity stockAlertsActivity = this.activity;
        // Every action value other than 0 and 1, not just 2, lands in the default branch and shows
        // the reset dialog.
        switch (action) {
            case 0:
                stockAlertsActivity.finish();
                break;
            case 1:
                stockAlertsActivity.refreshStock();
                break;
            default:
                // The reset is only reached through the confirm button's ConfirmClickListener.
                // Cancel has no listener, so it just closes the dialog.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(stockAlertsActivity);
                builder.setTitle("重置当日库存");
                builder.setMessage("将按每日库存上限重置所有菜品剩余库存。");
                builder.setNegativeButton("取消", null);
                // ConfirmClickListener is built with code 2 and the activity.
                builder.setPositiveButton("重置", new ConfirmClickListener(2, stockAlertsActivity));
                builder.show();
                break;
        }
    }
}
