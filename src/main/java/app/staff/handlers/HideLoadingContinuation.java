/*
 * A coroutine body that clears the StaffActivity's loading and refreshing flags. invoke builds a
 * fresh instance through create, bound to the given completion, and runs its body at once with
 * Unit, so the flags are cleared before invoke returns.
 */
package app.staff.handlers;

import com.restaurant.os.staff.ui.StaffActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class HideLoadingContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
	public final StaffActivity activity;

	public HideLoadingContinuation(StaffActivity activity, Continuation completion) {
		super(2, completion);
		this.activity = activity;
	}

	@Override public final Object invoke(Object value, Object completion) {
		// The incoming value is cast to Unit, so a caller must pass Unit or this throws
		// ClassCastException.
		HideLoadingContinuation copy = (HideLoadingContinuation) create((Unit) value, (Continuation) completion);
		Unit unit = Unit.INSTANCE;
		copy.invokeSuspend(unit);
		return unit;
	}

	@Override public final Continuation create(Object value, Continuation completion) {
		return new HideLoadingContinuation(activity, completion);
	}

	@Override public final Object invokeSuspend(Object result) {
		// A failed Result is rethrown here, before either flag is touched.
		ResultKt.throwOnFailure(result);
		activity.setLoading(false);
		activity.setRefreshing(false);
		return Unit.INSTANCE;
	}
}
