package app.staff.handlers;

import com.restaurant.os.staff.ui.KitchenActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class KitchenRefreshAction implements FlowCollector<Object> {
    public final KitchenActivity activity;

    public KitchenRefreshAction(KitchenActivity kitchenActivity) {
        this.activity = kitchenActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation<? super Unit> continuation) {
        KitchenActivity kitchenActivity = this.activity;
        kitchenActivity.reloadTask();
        return Unit.INSTANCE;
    }
}
