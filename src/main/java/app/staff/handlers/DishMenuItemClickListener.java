package app.staff.handlers;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.restaurant.os.staff.model.AdminDish;
import com.restaurant.os.staff.ui.AdminMenuActivity;

import E.LogWriter;
import E0.f_2;
import Q1.w_2;
import androidx.lifecycle.L_2;
import h.d_2;

/**
 * Handles the dish row menu built by DishActionHandler, matching on its item ids.
 */
public final class DishMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final AdminMenuActivity activity;
    public final AdminDish dish;

    public DishMenuItemClickListener(AdminMenuActivity adminMenuActivity, AdminDish adminDish) {
        this.activity = adminMenuActivity;
        this.dish = adminDish;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i = AdminMenuActivity.INITIAL_VALUE;
        int itemId = menuItem.getItemId();
        AdminMenuActivity adminMenuActivity = this.activity;
        AdminDish dish = this.dish;
        if (itemId == 1) {
            adminMenuActivity.showDishDialog(dish);
        } else if (itemId == 2) {
            // Toggles the recommendation: 1 becomes 0, and any other value becomes 1.
            w_2.h(L_2.d(adminMenuActivity), null, new SetRecommendCoroutine(adminMenuActivity, dish, dish.isRecommended() == 1 ? 0 : 1, null), 3);
        } else if (itemId != 3) {
            if (itemId == 4) {
                f_2 builder = new f_2(adminMenuActivity);
                d_2 params = (d_2) builder.c;
                params.d = "删除菜品";
                params.f = LogWriter.join("确定删除「", dish.getName(), "」吗？删除后扫码点餐和后台菜单都不会再显示。");
                builder.g("取消", null);
                // The dish is deleted only from this confirm button. Cancel just closes the
                // dialog.
                builder.h("删除", new DialogClickListener(adminMenuActivity, 0, dish));
                builder.i();
            }
        } else {
            adminMenuActivity.showDishDialog(dish);
        }
        // Always true, so the click counts as handled even for an unknown id.
        return true;
    }
}
