package app.staff.handlers;

import com.restaurant.os.staff.ui.StaffActivity;

public final class StaffLoadCoroutine extends A1.i implements H1.p_2 {
    public Object scope;
    public final StaffActivity activity;

    public StaffLoadCoroutine(StaffActivity activity, y1.c_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object c(Object scope, Object continuation) {
        // Works on a fresh instance from i(), so this object's scope field is never touched and
        // repeated calls share no state.
        StaffLoadCoroutine job = (StaffLoadCoroutine) i((Q1.t_2) scope, (y1.c_2) continuation);
        u1.j unit = u1.j.a;
        job.k(unit);
        return unit;
    }

    @Override
    public final y1.c_2 i(Object obj, y1.c_2 completion) {
        StaffLoadCoroutine job = new StaffLoadCoroutine(activity, completion);
        job.scope = obj;
        return job;
    }

    @Override
    public final Object k(Object input) {
        t1.k_2.m(input);
        // Relies on the scope stored by i(). On an instance built straight from the constructor
        // this field is null. Both task coroutines get the same scope.
        Q1.t_2 scope = (Q1.t_2) this.scope;
        Q1.w_2.h(scope, null, new StaffTasksDispatchCoroutine(activity, null), 3);
        Q1.w_2.h(scope, null, new StaffTasksBackgroundCoroutine(activity, null), 3);
        return u1.j.a;
    }
}
