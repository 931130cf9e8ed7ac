/*
 * Runs one entry of the owner screen's menu, chosen by the index fixed at construction, and every
 * case returns Unit. Most indices either open a list screen through openSimpleList with a key
 * string or start an activity class through openActivity. Indices 0, 11 and 12 instead show a
 * submenu dialog whose taps go to OwnerMenuClickListener with indices 0, 2 and 1. That listener
 * decides by both its index and the tapped row, so the item order here and the branches there must
 * stay aligned. Any index above 20, or below 0, opens the taste list.
 */
package app.staff.handlers;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.restaurant.os.staff.ui.AdminMenuActivity;
import com.restaurant.os.staff.ui.AdminReportActivity;
import com.restaurant.os.staff.ui.AdminTablesActivity;
import com.restaurant.os.staff.ui.BusinessDayActivity;
import com.restaurant.os.staff.ui.KitchenActivity;
import com.restaurant.os.staff.ui.OwnerActivity;
import com.restaurant.os.staff.ui.PaymentModeActivity;
import com.restaurant.os.staff.ui.SettingsActivity;
import com.restaurant.os.staff.ui.StaffActivity;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OwnerMenuAction implements Function0<Object> {
    public final int index;
    public final OwnerActivity activity;

    public OwnerMenuAction(OwnerActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int action = index;
        Unit unit = Unit.INSTANCE;
        OwnerActivity owner = activity;
        switch (action) {
            case 0: {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(owner);
                builder.setTitle("打印管理");
                String[] items = {"打印机与路由", "打印任务与失败重试"};
                // Index 0 of OwnerMenuClickListener maps row 0 to print_manage and any other row
                // to print_jobs, matching these two items in order.
                OwnerMenuClickListener listener = new OwnerMenuClickListener(owner, 0);
                builder.setItems(items, listener);
                builder.setNegativeButton("取消", null);
                builder.show();
                return unit;
            }
            // Cases that call openSimpleList differ only in the key string passed, and cases that
            // call openActivity differ only in the activity class.
            case 1: {
                owner.openSimpleList("operation_logs");
                return unit;
            }
            case 2: {
                owner.openSimpleList("system_ops");
                return unit;
            }
            case 3: {
                owner.openSimpleList("users");
                return unit;
            }
            case 4: {
                owner.openActivity(AdminTablesActivity.class);
                return unit;
            }
            case 5: {
                owner.openSimpleList("permissions");
                return unit;
            }
            case 6: {
                owner.openActivity(SettingsActivity.class);
                return unit;
            }
            case 7: {
                owner.openSimpleList("bar");
                return unit;
            }
            case 8: {
                owner.openSimpleList("reservation");
                return unit;
            }
            case 9: {
                owner.openActivity(KitchenActivity.class);
                return unit;
            }
            case 10: {
                owner.openSimpleList("prep");
                return unit;
            }
            case 11: {
                // Row order must match OwnerMenuClickListener index 2: row 0 is the stock alerts
                // screen and any later row stock_logs.
                String[] items = { "库存预警", "库存日志" };
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(owner);
                builder.setTitle("菜品库存");
                builder.setItems(items, new OwnerMenuClickListener(owner, 2));
                builder.setNegativeButton("取消", null);
                builder.show();
                return unit;
            }
            case 12: {
                // Index 1 of OwnerMenuClickListener reaches that listener's default branch. There,
                // rows 0, 1 and 2 map to materials, bom and material_logs in this order, and a
                // fourth item added here would also open material_logs.
                String[] items = { "原料库存", "菜品配方（BOM）", "原料出入库记录" };
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(owner);
                builder.setTitle("原料与菜品配方");
                builder.setItems(items, new OwnerMenuClickListener(owner, 1));
                builder.setNegativeButton("取消", null);
                builder.show();
                return unit;
            }
            case 13: {
                owner.openActivity(AdminMenuActivity.class);
                return unit;
            }
            case 14: {
                owner.openSimpleList("meal_combos");
                return unit;
            }
            case 15: {
                owner.openActivity(StaffActivity.class);
                return unit;
            }
            case 16: {
                owner.openActivity(PaymentModeActivity.class);
                return unit;
            }
            case 17: {
                owner.openActivity(AdminReportActivity.class);
                return unit;
            }
            case 18: {
                owner.openActivity(BusinessDayActivity.class);
                return unit;
            }
            case 19: {
                owner.openSimpleList("finance");
                return unit;
            }
            case 20: {
                owner.openSimpleList("customers");
                return unit;
            }
            // Index 21 and any index outside 0 to 20 land here, so an unknown index opens the
            // taste list rather than failing.
            default: {
                owner.openSimpleList("taste");
                return unit;
            }
        }
    }
}
