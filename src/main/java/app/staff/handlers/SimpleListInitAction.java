package app.staff.handlers;

import com.restaurant.os.staff.ui.SimpleListActivity;

/**
 * Reads the static field and returns u1.j.a, with no other effect.
 */
public final class SimpleListInitAction implements H1.a_2 {
    @Override
    public final Object a() {
        int classInit = SimpleListActivity.CLASS_INIT;
        return u1.j.a;
    }
}
