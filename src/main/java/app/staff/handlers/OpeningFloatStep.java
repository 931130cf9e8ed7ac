package app.staff.handlers;

import com.restaurant.os.staff.ui.BusinessDayActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Takes a counted cash amount, which may be null, and starts a BusinessDayAmountAction with it.
 * invoke goes through create, which builds a fresh copy, so each call carries its own amount.
 */
public final class OpeningFloatStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object cashAmount;
    public final BusinessDayActivity activity;

    public OpeningFloatStep(BusinessDayActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object cashAmount, Object continuation) {
        return ((OpeningFloatStep) create((Double) cashAmount, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        OpeningFloatStep copy = new OpeningFloatStep(this.activity, continuation);
        copy.cashAmount = value;
        return copy;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Passes 0 as the last argument. ShiftFloatStep is otherwise the same and passes 1.
        BusinessDayActivity.launchOverviewLoad(this.activity, new BusinessDayAmountAction(this.activity, (Double) this.cashAmount, null, 0));
        return Unit.INSTANCE;
    }
}
