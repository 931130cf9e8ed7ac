/*
 * Carries state between calls to SimpleListActivity.loadDishes. k stores the value it is given,
 * sets the top bit of labelBits with Integer.MIN_VALUE, and calls loadDishes again with this same
 * object, returning its result.
 */
package app.staff.handlers;

import com.restaurant.os.staff.ui.SimpleListActivity;

public final class SimpleListRefreshContinuation extends A1.c_2 {
    public final SimpleListActivity activity;
    public SimpleListActivity dish;
    public SimpleListActivity list;
    public Object value;
    public int labelBits;

    public SimpleListRefreshContinuation(SimpleListActivity activity, A1.c_2 completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object k(Object value) {
        this.value = value;
        this.labelBits |= Integer.MIN_VALUE;

        Object result = SimpleListActivity.loadDishes(activity, this);
        return result;
    }
}
