/*
 * Re-enters SimpleListActivity.loadSystemHealth: k stores the value it receives in result, sets
 * bit 31 of labelState while keeping the lower bits, and calls loadSystemHealth again with the
 * activity and this object.
 */
package app.staff.handlers;

import com.restaurant.os.staff.model.SystemHealth;
import com.restaurant.os.staff.ui.SimpleListActivity;

public final class SimpleListHealthLoader extends A1.c_2 {
    public final SimpleListActivity activity;
    public Object result;
    public int labelState;
    public SystemHealth health;

    public SimpleListHealthLoader(SimpleListActivity simpleListActivity, A1.c_2 continuation) {
        super(continuation);
        activity = simpleListActivity;
    }

    @Override
    public final Object k(Object obj) {
        result = obj;
        // For example, a labelState of 2 becomes -2147483646 (0x80000002).
        labelState |= Integer.MIN_VALUE;
        return SimpleListActivity.loadSystemHealth(activity, this);
    }
}
