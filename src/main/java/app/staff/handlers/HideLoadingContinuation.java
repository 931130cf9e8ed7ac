package app.staff.handlers;

import com.restaurant.os.staff.ui.StaffActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Clears both the loading and refreshing flags on the activity. There is no suspension point, so
 * it finishes in one invokeSuspend call.
 */
public final class HideLoadingContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
	public final StaffActivity activity;

	public HideLoadingContinuation(StaffActivity p, Continuation p1) {
		super(2, p1);
		activity = p;
	}

	@Override public final Object invoke(Object o, Object o1) {
		// Each call builds a fresh instance through create, so runs share no state.
		HideLoadingContinuation c = (HideLoadingContinuation) create((Unit) o, (Continuation) o1);
		Unit unit = Unit.INSTANCE;
		c.invokeSuspend(unit);
		return unit;
	}

	@Override public final Continuation create(Object p1, Continuation p2) {
		return new HideLoadingContinuation(activity, p2);
	}

	@Override public final Object invokeSuspend(Object p1) {
		// Rethrows a failed result before any UI state is touched.
		ResultKt.throwOnFailure(p1);
		StaffActivity c = activity;
		c.setLoading(false);
		c.setRefreshing(false);
		return Unit.INSTANCE;
	}
}
