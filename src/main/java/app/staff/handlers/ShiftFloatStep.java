/*
 * Coroutine step that takes a cash amount and starts the business-day overview load with it.
 * invoke builds a fresh copy through create, stores the amount in that copy's cashAmount, and then
 * runs invokeSuspend on it. The lambda passed in holds only the activity, so each call carries its
 * own amount.
 */
package app.staff.handlers;

import com.restaurant.os.staff.ui.BusinessDayActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ShiftFloatStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object cashAmount;
    public final BusinessDayActivity activity;

    public ShiftFloatStep(BusinessDayActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object cashAmount, Object continuation) {
        // The amount is cast to Double here, so any other type throws ClassCastException before
        // the step runs.
        return ((ShiftFloatStep) create((Double) cashAmount, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ShiftFloatStep copy = new ShiftFloatStep(this.activity, continuation);
        copy.cashAmount = value;
        return copy;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the resumed result carries a failure, it is rethrown before any work starts.
        ResultKt.throwOnFailure(result);
        // Passes 1 as the last argument. OpeningFloatStep is otherwise the same and passes 0, so
        // that argument alone separates the two flows that reach launchOverviewLoad.
        BusinessDayActivity.launchOverviewLoad(this.activity, new BusinessDayAmountAction(this.activity, (Double) this.cashAmount, null, 1));
        return Unit.INSTANCE;
    }
}
