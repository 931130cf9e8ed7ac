/*
 * Handles a tap in one of the owner screen's submenu dialogs. OwnerMenuAction builds each dialog
 * and fixes this listener's index, and the dialog passes the tapped row as which. Together the two
 * values pick either a key for OwnerActivity.openSimpleList or an activity class for openActivity.
 */
package app.staff.handlers;

import android.content.DialogInterface;

import com.restaurant.os.staff.ui.OwnerActivity;
import com.restaurant.os.staff.ui.StockAlertsActivity;


public final class OwnerMenuClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final OwnerActivity activity;

    public OwnerMenuClickListener(OwnerActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int submenu = index;
        OwnerActivity activity = this.activity;
        // Index 0 serves the print submenu, index 2 the dish stock submenu and any other index the
        // materials submenu. which is the tapped row.
        switch (submenu) {
            case 0: {
                String key;
                if (which == 0) {
                    key = "print_manage";
                } else {
                    key = "print_jobs";
                }
                activity.openSimpleList(key);
                break;
            }
            case 2: {
                // Row 0 here is the only branch in this listener that starts an activity; every
                // later row opens the stock_logs list.
                if (which == 0) {
                    activity.openActivity(StockAlertsActivity.class);
                } else {
                    activity.openSimpleList("stock_logs");
                }
                break;
            }
            default: {
                String key;
                // Every row past 1 shares material_logs, so the third row of the three-item menu
                // and any extra row behave the same.
                switch (which) {
                    case 0: key = "materials"; break;
                    case 1: key = "bom"; break;
                    default: key = "material_logs"; break;
                }
                activity.openSimpleList(key);
                break;
            }
        }
    }
}
