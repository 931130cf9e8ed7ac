/*
 * Forwards a click on a table overview row to one of the adapter's two callbacks, passing the
 * stored overview. Type 0 calls onTableClick; any other type, not only 1, calls onHeaderClick.
 */
package app.staff.handlers;

import android.view.View;

import com.restaurant.os.staff.model.TableOverview;

public final class TableOverviewClickListener implements View.OnClickListener {
    public final int type;
    public final TableOverviewAdapter adapter;
    public final TableOverview overview;

    public TableOverviewClickListener(TableOverviewAdapter adapter, TableOverview overview, int type) {
        this.type = type;
        this.adapter = adapter;
        this.overview = overview;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.adapter.onTableClick.invoke(this.overview);
                break;
            default:
                this.adapter.onHeaderClick.invoke(this.overview);
                break;
        }
    }
}
