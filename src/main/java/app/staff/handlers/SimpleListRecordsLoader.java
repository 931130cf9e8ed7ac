/*
 * Re-enters SimpleListActivity.loadRecords: k stores the value it receives in result, sets bit 31
 * of labelState while keeping the lower bits, and calls loadRecords again with the activity and
 * this object.
 */
package app.staff.handlers;

import com.restaurant.os.staff.ui.SimpleListActivity;

public final class SimpleListRecordsLoader extends A1.c_2 {
    public final SimpleListActivity activity;
    public Object result;
    public int labelState;
    public SimpleListActivity firstActivity;

    public SimpleListRecordsLoader(SimpleListActivity simpleListActivity, A1.c_2 continuation) {
        super(continuation);
        activity = simpleListActivity;
    }

    @Override
    public final Object k(Object obj) {
        result = obj;
        // For example, a labelState of 1 becomes -2147483647 (0x80000001).
        labelState |= Integer.MIN_VALUE;
        return SimpleListActivity.loadRecords(activity, this);
    }
}
