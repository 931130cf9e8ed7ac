package app.staff.handlers;

import com.restaurant.os.staff.ui.BusinessDayActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that takes a Double amount and starts an overview load for the activity with a
 * task built from it.
 */
public final class HandoverCashStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object amount;
    public final BusinessDayActivity activity;

    public HandoverCashStep(BusinessDayActivity businessDayActivity, Continuation continuation) {
        super(2, continuation);
        activity = businessDayActivity;
    }

    @Override // H1.p_2
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance holding the new amount and runs that one, so this instance's
        // amount field is never overwritten.
        HandoverCashStep amountBusinessDay = (HandoverCashStep) create((Double) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        amountBusinessDay.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        HandoverCashStep amountBusinessDay = new HandoverCashStep(activity, continuation);
        amountBusinessDay.amount = obj;
        return amountBusinessDay;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Double d = (Double) amount;
        BusinessDayActivity activity = this.activity;
        BusinessDayActivity.launchOverviewLoad(activity, new BusinessDayAmountAction(activity, d, null, 2));
        return Unit.INSTANCE;
    }
}
