package app.staff.handlers;

import android.view.View;

import com.restaurant.os.staff.model.TableOverview;

/**
 * Forwards a click to one of the adapter's two listeners. Type 0 goes to the primary listener, any
 * other type to the secondary one.
 */
public final class TableOverviewClickListener implements View.OnClickListener {
    public final int type;
    public final TableOverviewAdapter manager;
    public final TableOverview overview;

    public TableOverviewClickListener(TableOverviewAdapter tableOverviewAdapter, TableOverview tableOverview, int type) {
        this.type = type;
        this.manager = tableOverviewAdapter;
        this.overview = tableOverview;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                TableOverview tableOverview = this.overview;
                // The listener is read at click time, so a listener swapped on the adapter later
                // still receives the click.
                this.manager.onTableClick.invoke(tableOverview);
                break;
            default:
                TableOverview current = this.overview;
                this.manager.onHeaderClick.invoke(current);
                break;
        }
    }
}
