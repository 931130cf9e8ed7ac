/*
 * A Kotlin two-argument function used as a callback for dishes in AdminMenuActivity. In both modes
 * the first argument is the dish, and mode decides what the second one is. Mode 0 reads it as the
 * new availability flag and launches toggleDishAvailabilityJob on the activity's lifecycle scope.
 * Any other mode reads it as an anchor view and shows a popup of four actions, which
 * DishMenuItemClickListener handles by item id.
 */
package app.staff.handlers;

import android.view.View;
import android.widget.PopupMenu;

import com.restaurant.os.staff.model.AdminDish;
import com.restaurant.os.staff.ui.AdminMenuActivity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class DishActionHandler implements Function2 {
    public final int mode;
    public final AdminMenuActivity activity;

    public DishActionHandler(AdminMenuActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object dishArg, Object arg) {
        Unit unit = Unit.INSTANCE;
        AdminMenuActivity adminMenuActivity = this.activity;
        AdminDish dish = (AdminDish) dishArg;
        switch (this.mode) {
            case 0:
                boolean available = ((Boolean) arg).booleanValue();
                // checkNotNullParameter throws if dish is null, before any coroutine is launched.
                Intrinsics.checkNotNullParameter(dish, "dish");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(adminMenuActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ToggleDishAvailabilityJobKt.toggleDishAvailabilityJob(dish, available, adminMenuActivity, c));
                return unit;
            default:
                View anchor = (View) arg;
                Intrinsics.checkNotNullParameter(dish, "dish");
                Intrinsics.checkNotNullParameter(anchor, "anchor");
                PopupMenu menu = new PopupMenu(adminMenuActivity, anchor);
                menu.getMenu().add(0, 1, 0, "编辑");
                // Item ids 1 to 4 are the values DishMenuItemClickListener switches on. The second
                // title depends on whether isRecommended is 1, so its wording matches the flip
                // that id 2 performs.
                menu.getMenu().add(0, 2, 1, dish.isRecommended() == 1 ? "取消推荐" : "设为推荐");
                menu.getMenu().add(0, 3, 2, "调整排序");
                menu.getMenu().add(0, 4, 3, "删除");
                menu.setOnMenuItemClickListener(new DishMenuItemClickListener(adminMenuActivity, dish));
                menu.show();
                return unit;
        }
    }
}
