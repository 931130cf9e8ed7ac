package app.staff.handlers;

import android.view.View;

import com.restaurant.os.staff.model.TableOverview;

/**
 * The row click listener under the name the table adapters use: a table card or its status badge
 * (TableOverviewClickListener 0/1), a table item's cancel button or a ready/service-call row
 * action (ClickDispatcher 7, 11 and 12).
 */
public final class TableClickListener implements View.OnClickListener {
    public final View.OnClickListener target;

    public TableClickListener(TableOverviewAdapter adapter, TableOverview overview, int type) {
        this.target = new TableOverviewClickListener(adapter, overview, type);
    }

    public TableClickListener(ItemAdapter adapter, int kind, Object item) {
        this.target = new ClickDispatcher(adapter, kind, item);
    }

    @Override
    public final void onClick(View view) {
        this.target.onClick(view);
    }
}
