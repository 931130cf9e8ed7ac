package app.staff.handlers;

import com.restaurant.os.staff.ui.BusinessDayActivity;

/**
 * Coroutine body that takes a Double amount and starts an overview load for the activity with a
 * task built from it.
 */
public final class BusinessDayJob extends A1.i implements H1.p_2 {
    public Object amount;
    public final BusinessDayActivity activity;

    public BusinessDayJob(BusinessDayActivity businessDayActivity, y1.c_2 continuation) {
        super(2, continuation);
        activity = businessDayActivity;
    }

    @Override // H1.p_2
    public final Object c(Object obj, Object obj2) {
        // Builds a fresh instance holding the new amount and runs that one, so this instance's
        // amount field is never overwritten.
        BusinessDayJob amountBusinessDay = (BusinessDayJob) i((Double) obj, (y1.c_2) obj2);
        u1.j unit = u1.j.a;
        amountBusinessDay.k(unit);
        return unit;
    }

    @Override
    public final y1.c_2 i(Object obj, y1.c_2 continuation) {
        BusinessDayJob amountBusinessDay = new BusinessDayJob(activity, continuation);
        amountBusinessDay.amount = obj;
        return amountBusinessDay;
    }

    @Override
    public final Object k(Object obj) {
        t1.k_2.m(obj);
        Double d = (Double) amount;
        BusinessDayActivity activity = this.activity;
        BusinessDayActivity.launchOverviewLoad(activity, new BusinessDayTask(activity, d, null, 2));
        return u1.j.a;
    }
}
