/*
 * Updates the staff screen's realtime status line from a connected flag, written as a Kotlin
 * suspend lambda over a Boolean. invoke builds a fresh instance through create, which stores the
 * flag, and then runs invokeSuspend at once. The body has no suspension point, so it finishes
 * within that call and returns Unit.
 */
package app.staff.handlers;

import androidx.core.content.ContextCompat;

import com.restaurant.os.staff.databinding.ActivityStaffBinding;

import com.restaurant.os.staff.ui.StaffActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ConnectionStatusUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create from the lambda's argument; an argument that is not a Boolean fails the
     * cast there.
     */
    public boolean connected;

    public final StaffActivity activity;

    public ConnectionStatusUpdater(StaffActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ConnectionStatusUpdater updater = new ConnectionStatusUpdater(this.activity, continuation);
        updater.connected = ((Boolean) value).booleanValue();
        return updater;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        // Rethrows when the resumed result is a failure, before any view is touched.
        ResultKt.throwOnFailure(result);
        boolean connected = this.connected;
        StaffActivity activity = this.activity;
        ActivityStaffBinding binding = activity.binding;
        // The text changes with the flag, and both versions mention the 5-second polling fallback.
        binding.realtimeStatus.setText(connected ? "实时已连接 · 5 秒轮询兜底" : "实时重连中 · 5 秒轮询兜底");
        binding.realtimeStatus.setTextColor(ContextCompat.getColor(activity, connected ? 2131034917 : 2131034920));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        boolean isConnected = ((Boolean) value).booleanValue();
        return ((ConnectionStatusUpdater) create(Boolean.valueOf(isConnected), (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
