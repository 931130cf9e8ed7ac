/*
 * Carries state between calls to SimpleListActivity.loadKdsTasks. k stores the value it receives
 * in result, sets the top bit of labelBits, and calls loadKdsTasks again with this object,
 * returning whatever that call returns.
 */
package app.staff.handlers;

import com.restaurant.os.staff.ui.SimpleListActivity;

public final class SimpleListStateContinuation extends A1.c_2 {
    public final SimpleListActivity activity;
    public SimpleListActivity list;
    public Object result;
    public int labelBits;

    public SimpleListStateContinuation(SimpleListActivity activity, A1.c_2 completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object k(Object value) {
        this.result = value;
        this.labelBits |= Integer.MIN_VALUE;

        Object result = SimpleListActivity.loadKdsTasks(activity, this);
        return result;
    }
}
