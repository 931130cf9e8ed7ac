package app.staff.handlers;

import android.view.View;

import com.restaurant.os.staff.ui.AdminMenuActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The mode selects the button: 0 closes the screen, 1 opens the management options, anything else
 * opens the dish dialog with no dish.
 */
public final class AdminMenuButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final AdminMenuActivity activity;

    public AdminMenuButtonClickListener(AdminMenuActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AdminMenuActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.finish();
                break;
            case 1:
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                builder.setTitle("菜品管理");
                // The positions 0 to 2 of this list are what AdminMenuClickListener in mode 1
                // receives.
                builder.setItems((CharSequence[]) new String[]{"分类管理", "全部上架", "全部下架"}, new AdminMenuClickListener(activity, 1));
                builder.setNegativeButton("取消", null);
                builder.show();
                break;
            default:
                activity.showDishDialog(null);
                break;
        }
    }
}
