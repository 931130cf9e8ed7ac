package app.staff.handlers;

import com.restaurant.os.staff.ui.StaffActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class StaffLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final StaffActivity activity;

    public StaffLoadCoroutine(StaffActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Works on a fresh instance from create(), so this object's scope field is never touched and
        // repeated calls share no state.
        StaffLoadCoroutine job = (StaffLoadCoroutine) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        StaffLoadCoroutine job = new StaffLoadCoroutine(activity, completion);
        job.scope = value;
        return job;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        ResultKt.throwOnFailure(input);
        // Relies on the scope stored by create(). On an instance built straight from the constructor
        // this field is null. Both task coroutines get the same scope.
        CoroutineScope scope = (CoroutineScope) this.scope;
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new StaffTasksDispatchCoroutine(activity).run(c));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new StaffTasksBackgroundCoroutine(activity).run(c));
        return Unit.INSTANCE;
    }
}
