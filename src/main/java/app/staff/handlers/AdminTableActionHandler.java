/*
 * Acts as a one-argument callback on an AdminTable, with kind choosing what happens. Kind 0 hands
 * the table to the activity's showTableDialog. Every other kind builds and shows a confirmation
 * dialog that names the table number. Its positive button runs a DialogClickListener of kind 1,
 * bound to the same activity and table, and its negative button has no listener. Both paths return
 * Unit.
 */
package app.staff.handlers;

import com.restaurant.os.staff.model.AdminTable;
import com.restaurant.os.staff.ui.AdminTablesActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AdminTableActionHandler implements Function1 {
    public final int kind;
    public final AdminTablesActivity activity;

    public AdminTableActionHandler(AdminTablesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object arg) {
        Unit unit = Unit.INSTANCE;
        AdminTablesActivity tablesActivity = this.activity;
        AdminTable adminTable = (AdminTable) arg;
        switch (kind) {
            case 0:
                // These checks throw on a null table before any dialog is touched.
                Intrinsics.checkNotNullParameter(adminTable, "it");
                tablesActivity.showTableDialog(adminTable);
                return unit;
            default:
                Intrinsics.checkNotNullParameter(adminTable, "it");
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(tablesActivity);
                dialogBuilder.setTitle("删除桌台");
                dialogBuilder.setMessage("确定删除桌号 " + adminTable.getTableNo() + " 吗? 该桌当前有进行中的就餐会话时将无法删除。");
                dialogBuilder.setPositiveButton("删除", new DialogClickListener(tablesActivity, 1, adminTable));
                dialogBuilder.setNegativeButton("取消", null);
                dialogBuilder.show();
                return unit;
        }
    }
}
