/*
 * Collects a flow for KitchenActivity, ignoring each emitted value and calling reloadTask once per
 * emission, then returns without suspending.
 */
package app.staff.handlers;

import com.restaurant.os.staff.ui.KitchenActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class KitchenRefreshAction implements FlowCollector<Object> {
    public final KitchenActivity activity;

    public KitchenRefreshAction(KitchenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object message, Continuation<? super Unit> continuation) {
        this.activity.reloadTask();
        return Unit.INSTANCE;
    }
}
