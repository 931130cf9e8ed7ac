/*
 * Holds the state SimpleListActivity.reloadRows uses between calls. It is built around the
 * caller's c_2 object, which is passed to super.
 */
package app.staff.handlers;

import com.restaurant.os.staff.ui.SimpleListActivity;

import A1.c_2;

public final class SimpleListSixthContinuation extends c_2 {
    public final SimpleListActivity activity;
    public Object result;
    public int resultFlags;
    public SimpleListActivity savedActivity;

    public SimpleListSixthContinuation(SimpleListActivity simpleListActivity, c_2 continuation) {
        super(continuation);
        this.activity = simpleListActivity;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // k stores obj in result and sets the top bit (Integer.MIN_VALUE) of resultFlags. It then
        // calls reloadRows again with the activity and this same object.
        this.resultFlags |= Integer.MIN_VALUE;
        return SimpleListActivity.reloadRows(this.activity, this);
    }
}
