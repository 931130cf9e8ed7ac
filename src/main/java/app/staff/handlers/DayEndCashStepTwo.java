package app.staff.handlers;

import com.restaurant.os.staff.ui.BusinessDayActivity;

public final class DayEndCashStepTwo extends A1.i implements H1.p_2 {
    public Object cashAmount;
    public final BusinessDayActivity activity;

    public DayEndCashStepTwo(BusinessDayActivity businessDayActivity, y1.c_2 continuation) {
        super(2, continuation);
        this.activity = businessDayActivity;
    }

    @Override
    public final Object c(Object cashAmount, Object continuation) {
        return ((DayEndCashStepTwo) i((Double) cashAmount, (y1.c_2) continuation)).k(u1.j.a);
    }

    @Override
    public final y1.c_2 i(Object value, y1.c_2 continuation) {
        DayEndCashStepTwo dayEndCashStepTwo = new DayEndCashStepTwo(this.activity, continuation);
        dayEndCashStepTwo.cashAmount = value;
        return dayEndCashStepTwo;
    }

    @Override
    public final Object k(Object result) {
        t1.k_2.m(result);
        // Passes 1 as the last argument. DayEndCashStepOne is otherwise the same and passes 0, so
        // that argument alone separates the two flows that reach launchOverviewLoad.
        BusinessDayActivity.launchOverviewLoad(this.activity, new DayEndCloseAction(this.activity, (Double) this.cashAmount, null, 1));
        return u1.j.a;
    }
}
