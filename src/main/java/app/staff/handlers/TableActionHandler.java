package app.staff.handlers;

import android.content.Intent;

import app.staff.util.ApiFactory;
import com.restaurant.os.staff.model.TableOverview;
import com.restaurant.os.staff.ui.TableDetailActivity;
import com.restaurant.os.staff.ui.TablesActivity;

import java.util.ArrayList;

/**
 * Mode 0 opens the table detail screen. Any other mode shows the status choice dialog for the
 * tapped table.
 */
public final class TableActionHandler implements H1.l_2 {
    public final int mode;
    public final TablesActivity activity;

    public TableActionHandler(TablesActivity tablesActivity, int i) {
        this.mode = i;
        this.activity = tablesActivity;
    }

    @Override
    public final Object e(Object obj) {
        TablesActivity tablesActivity = this.activity;
        u1.j unit = u1.j.a;
        TableOverview tableOverview = (TableOverview) obj;
        switch (this.mode) {
            case 0:
                int i = TablesActivity.INITIAL_PAGE;
                Intent intent = new Intent(tablesActivity, TableDetailActivity.class);
                // The detail screen receives the table id, the table number and the session token
                // as extras.
                intent.putExtra("table_id", tableOverview.getTableId());
                intent.putExtra("table_no", tableOverview.getTableNo());
                intent.putExtra("session_token", tableOverview.getSessionToken());
                tablesActivity.startActivity(intent);
                return unit;
            default:
                int i2 = TablesActivity.INITIAL_PAGE;
                // Each status option contributes only its display text (c), in list order, so a
                // dialog row index matches the same position in statusOptions.
                ArrayList arrayList = new ArrayList(v1.j.r(tablesActivity.statusOptions));
                for (u1.d_2 pair : (Iterable<u1.d_2>) tablesActivity.statusOptions) {
                    arrayList.add((String) pair.c);
                }
                ApiFactory.showListDialog(tablesActivity, E.a_2.o("桌号 ", tableOverview.getTableNo(), " · 修改状态"), (String[]) arrayList.toArray(new String[0]), new ActionClickListener(tablesActivity, 10, tableOverview));
                return unit;
        }
    }
}
