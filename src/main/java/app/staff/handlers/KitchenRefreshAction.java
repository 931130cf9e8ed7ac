package app.staff.handlers;

import com.restaurant.os.staff.ui.KitchenActivity;

public final class KitchenRefreshAction implements T1.b_2 {
    public final KitchenActivity activity;

    public KitchenRefreshAction(KitchenActivity kitchenActivity) {
        this.activity = kitchenActivity;
    }

    @Override
    public final Object a(Object obj, A1.c_2 continuation) {
        KitchenActivity kitchenActivity = this.activity;
        int noIndex = KitchenActivity.NO_INDEX;
        kitchenActivity.reloadTask();
        return u1.j.a;
    }
}
