package app.staff.handlers;

import com.restaurant.os.staff.ui.BusinessDayActivity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * The request behind an amount dialog of the business-day screen, run as a suspend call by
 * runAction: action 0 opens the day, 1 starts a shift, 2 ends the shift (ShiftActions).
 */
public final class BusinessDayAmountAction implements Function1 {
    public final BusinessDayActivity activity;
    public final Double amount;
    public final int action;

    public BusinessDayAmountAction(BusinessDayActivity activity, Double amount, Continuation continuation, int action) {
        this.activity = activity;
        this.amount = amount;
        this.action = action;
    }

    @Override
    public final Object invoke(Object continuation) {
        return ShiftActionsKt.shiftAction(activity, action, amount, (Continuation) continuation);
    }
}
