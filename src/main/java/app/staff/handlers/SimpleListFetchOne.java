/*
 * Holds the state of a suspended menu-permission load; when resumed through k it stores the result
 * and hands itself back to SimpleListActivity.loadMenuPermissions.
 */
package app.staff.handlers;

import com.restaurant.os.staff.ui.SimpleListActivity;

public final class SimpleListFetchOne extends A1.c_2 {
    public SimpleListActivity sourceActivity;
    public SimpleListActivity targetActivity;
    public Object result;
    public int stateFlags;
    public final SimpleListActivity activity;

    public SimpleListFetchOne(SimpleListActivity simpleListActivity, A1.c_2 continuation) {
        super(continuation);
        this.activity = simpleListActivity;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        // The sign bit is set on every resume, before re-entering the load.
        this.stateFlags |= Integer.MIN_VALUE;
        return SimpleListActivity.loadMenuPermissions(this.activity, this);
    }
}
