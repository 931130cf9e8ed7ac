package app.staff.handlers;

import android.view.View;

/**
 * The position is fixed when the listener is created, not read at click time.
 */
public final class PositionClickListener implements View.OnClickListener {
    public final TableTabAdapter owner;
    public final int position;

    public PositionClickListener(TableTabAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        owner.host.invoke(position);
    }
}
