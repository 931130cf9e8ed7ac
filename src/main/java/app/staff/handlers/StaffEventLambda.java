package app.staff.handlers;

import androidx.lifecycle.LifecycleOwnerKt;

import com.restaurant.os.staff.model.ReadyItem;
import com.restaurant.os.staff.model.ServiceCall;
import com.restaurant.os.staff.ui.StaffActivity;

import coroutines.AdminApiClient;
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
        // Action 0 completes a service call and any other action marks a dish ready. Both jobs run
        // in the activity's lifecycle scope.
        switch (action) {
            case 0:
                {
                    ServiceCall call = (ServiceCall) value;
                    int initialState = StaffActivity.INITIAL_STATE;
                    AdminApiClient.launchMain(LifecycleOwnerKt.getLifecycleScope(activity), null,
                            new ServiceCallCompleter(activity, call, null), 3);
                    return result;
                }
            default:
                {
                    ReadyItem dish = (ReadyItem) value;
                    int initialState = StaffActivity.INITIAL_STATE;
                    AdminApiClient.launchMain(LifecycleOwnerKt.getLifecycleScope(activity), null,
                            new MarkDishReadyJob(activity, dish, null), 3);
                    return result;
                }
        }
    }
}
