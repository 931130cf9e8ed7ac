/*
 * Holds the state SimpleListActivity.loadSummary uses between calls. It is built around the
 * caller's c_2 object, which is passed to super.
 */
package app.staff.handlers;

import com.restaurant.os.staff.ui.SimpleListActivity;

import A1.c_2;

public final class SimpleListThirdContinuation extends c_2 {
    public final SimpleListActivity activity;
    public Object result;
    public int resultFlags;
    public SimpleListActivity savedActivity;
    public SimpleListActivity savedReceiver;

    public SimpleListThirdContinuation(SimpleListActivity simpleListActivity, c_2 continuation) {
        super(continuation);
        this.activity = simpleListActivity;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // k stores obj in result and sets the top bit (Integer.MIN_VALUE) of resultFlags. It then
        // calls loadSummary again with the activity and this same object, so both fields are set
        // before that call.
        this.resultFlags |= Integer.MIN_VALUE;
        return SimpleListActivity.loadSummary(this.activity, this);
    }
}
