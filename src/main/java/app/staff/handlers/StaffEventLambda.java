/*
 * Routes workbench events from the staff screen to background jobs. Action 0 receives a
 * ServiceCall and passes it to ServiceCallCompleter. Any other action receives a ReadyItem and
 * passes it to MarkDishReadyJob. Each job runs in a coroutine on the StaffActivity lifecycle
 * scope, so invoke returns Unit without waiting for the job.
 */
package app.staff.handlers;

import androidx.lifecycle.LifecycleOwnerKt;

import com.restaurant.os.staff.model.ReadyItem;
import com.restaurant.os.staff.model.ServiceCall;
import com.restaurant.os.staff.ui.StaffActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StaffEventLambda implements Function1<Object, Object> {
    public final int action;
    public final StaffActivity activity;

    public StaffEventLambda(StaffActivity staffActivity, int action) {
        this.action = action;
        this.activity = staffActivity;
    }

    @Override
    public final Object invoke(Object value) {
        int action = this.action;
        Unit result = Unit.INSTANCE;
        StaffActivity activity = this.activity;
        switch (action) {
            case 0:
                {
                    // The value must be a ServiceCall when action is 0. A value of any other type
                    // fails this cast.
                    ServiceCall call = (ServiceCall) value;
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT, (scope, c) -> new ServiceCallCompleter(activity, call).complete(c));
                    return result;
                }
            default:
                {
                    // For every other action the value must be a ReadyItem. The two event types
                    // cannot share one instance, because the action is fixed at construction.
                    ReadyItem dish = (ReadyItem) value;
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT, (scope, c) -> new MarkDishReadyJob(activity, dish).run(c));
                    return result;
                }
        }
    }
}
