/*
 * One click listener serves three buttons of AdminMenuActivity, told apart by mode. Mode 0
 * finishes the activity, mode 1 opens a menu of bulk actions, and any other mode opens the dish
 * dialog with no dish.
 */
package app.staff.handlers;

import android.view.View;

import com.restaurant.os.staff.ui.AdminMenuActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class AdminMenuButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final AdminMenuActivity activity;

    public AdminMenuButtonClickListener(AdminMenuActivity adminMenuActivity, int mode) {
        this.mode = mode;
        this.activity = adminMenuActivity;
    }

    @Override
    public final void onClick(View view) {
        AdminMenuActivity adminMenuActivity = this.activity;
        switch (mode) {
            case 0:
                adminMenuActivity.finish();
                break;
            case 1:
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(adminMenuActivity);
                builder.setTitle("菜品管理");
                // The item indices 0 to 2 reach AdminMenuClickListener in mode 1; cancel has no
                // listener and only closes the menu.
                builder.setItems((CharSequence[]) new String[]{"分类管理", "全部上架", "全部下架"}, new AdminMenuClickListener(adminMenuActivity, 1));
                builder.setNegativeButton("取消", null);
                builder.show();
                break;
            default:
                adminMenuActivity.showDishDialog(null);
                break;
        }
    }
}
