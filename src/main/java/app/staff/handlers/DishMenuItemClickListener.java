/*
 * Acts on the item picked in a dish's popup menu. Ids 1 and 3 both open the dish dialog for the
 * dish, and id 2 launches setRecommend on the lifecycle scope with the flipped flag. Id 4 asks for
 * confirmation before handing the delete to DialogClickListener. The method returns true for every
 * id, so the click counts as handled even for ids it ignores.
 */
package app.staff.handlers;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.restaurant.os.staff.model.AdminDish;
import com.restaurant.os.staff.ui.AdminMenuActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.CoroutineStart;

public final class DishMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final AdminMenuActivity activity;
    public final AdminDish dish;

    public DishMenuItemClickListener(AdminMenuActivity adminMenuActivity, AdminDish adminDish) {
        this.activity = adminMenuActivity;
        this.dish = adminDish;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        AdminMenuActivity adminMenuActivity = this.activity;
        AdminDish dish = this.dish;
        if (itemId == 1) {
            adminMenuActivity.showDishDialog(dish);
        } else if (itemId == 2) {
            // The new value is 0 when isRecommended is 1 and 1 otherwise, so any other stored
            // value counts as not recommended. For example, 1 becomes 0, while 0 or 2 become 1.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(adminMenuActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> SetRecommendCoroutineKt.setRecommend(adminMenuActivity, dish, dish.isRecommended() == 1 ? 0 : 1, c));
        } else if (itemId != 3) {
            if (itemId == 4) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(adminMenuActivity);
                builder.setTitle("删除菜品");
                builder.setMessage("确定删除「" + dish.getName() + "」吗？删除后扫码点餐和后台菜单都不会再显示。");
                builder.setNegativeButton("取消", null);
                // DialogClickListener gets code 0 with the activity and dish; cancel has no
                // listener and only closes.
                builder.setPositiveButton("删除", new DialogClickListener(adminMenuActivity, 0, dish));
                builder.show();
            }
        } else {
            adminMenuActivity.showDishDialog(dish);
        }
        return true;
    }
}
