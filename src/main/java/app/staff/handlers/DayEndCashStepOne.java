package app.staff.handlers;

import com.restaurant.os.staff.ui.BusinessDayActivity;

/**
 * Takes a counted cash amount, which may be null, and starts a DayEndCloseAction with it. c goes
 * through i, which builds a fresh copy, so each call carries its own amount.
 */
public final class DayEndCashStepOne extends A1.i implements H1.p_2 {
    public Object cashAmount;
    public final BusinessDayActivity activity;

    public DayEndCashStepOne(BusinessDayActivity activity, y1.c_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object c(Object cashAmount, Object continuation) {
        return ((DayEndCashStepOne) i((Double) cashAmount, (y1.c_2) continuation)).k(u1.j.a);
    }

    @Override
    public final y1.c_2 i(Object value, y1.c_2 continuation) {
        DayEndCashStepOne dayEndCashStepOne = new DayEndCashStepOne(this.activity, continuation);
        dayEndCashStepOne.cashAmount = value;
        return dayEndCashStepOne;
    }

    @Override
    public final Object k(Object result) {
        t1.k_2.m(result);
        // Passes 0 as the last argument. DayEndCashStepTwo is otherwise the same and passes 1.
        BusinessDayActivity.launchOverviewLoad(this.activity, new DayEndCloseAction(this.activity, (Double) this.cashAmount, null, 0));
        return u1.j.a;
    }
}
