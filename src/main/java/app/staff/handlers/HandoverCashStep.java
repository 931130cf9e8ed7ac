/*
 * Kotlin suspend lambda that takes a cash amount. invoke casts the argument to Double, create
 * builds a fresh copy holding it in amount, and invokeSuspend passes the activity and that amount
 * to BusinessDayActivity.launchOverviewLoad inside a new BusinessDayAmountAction.
 */
package app.staff.handlers;

import com.restaurant.os.staff.ui.BusinessDayActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class HandoverCashStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object amount;
    public final BusinessDayActivity activity;

    public HandoverCashStep(BusinessDayActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        HandoverCashStep copy = (HandoverCashStep) create((Double) value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The value returned by invokeSuspend is dropped, and invoke always returns Unit.
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        HandoverCashStep copy = new HandoverCashStep(activity, continuation);
        copy.amount = value;
        return copy;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the value it resumed with is a failed Result, before any work is done.
        ResultKt.throwOnFailure(result);
        Double cash = (Double) amount;
        BusinessDayActivity activity = this.activity;
        BusinessDayActivity.launchOverviewLoad(activity, new BusinessDayAmountAction(activity, cash, null, 2));
        return Unit.INSTANCE;
    }
}
