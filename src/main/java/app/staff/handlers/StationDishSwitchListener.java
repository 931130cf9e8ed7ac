package app.staff.handlers;

import android.widget.CompoundButton;

/** The station-dish switch listener under the name the list adapter uses: CheckChangeListener with the same arguments. */
public final class StationDishSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckChangeListener target;

    public StationDishSwitchListener(Object adapter, int kind, Object item) {
        this.target = new CheckChangeListener(adapter, kind, item);
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        this.target.onCheckedChanged(button, checked);
    }
}
