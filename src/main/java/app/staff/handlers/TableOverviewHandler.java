package app.staff.handlers;

import android.content.Intent;

import com.restaurant.os.staff.model.TableOverview;
import com.restaurant.os.staff.ui.TableDetailActivity;

import java.util.ArrayList;

import util.StaffUtils;

/**
 * Callback for a tapped table. Mode 0 opens its detail screen, and any other mode opens a status
 * picker.
 */
public final class TableOverviewHandler implements H1.l_2 {
    public final int mode;
    public final TableListFragment host;

    public TableOverviewHandler(TableListFragment tableListFragment, int i) {
        mode = i;
        host = tableListFragment;
    }

    @Override // H1.l_2
    public final Object e(Object obj) {
        int mode1 = mode;
        TableOverview table = (TableOverview) obj;
        switch (mode1) {
            case 0:
                I1.i.e(table, "it");
                Intent intentWithTable = new Intent(host.F(), TableDetailActivity.class);
                // The detail screen gets id, number and session token as extras.
                intentWithTable.putExtra("table_id", table.getTableId());
                intentWithTable.putExtra("table_no", table.getTableNo());
                intentWithTable.putExtra("session_token", table.getSessionToken());
                host.K(intentWithTable);
                break;
            default:
                I1.i.e(table, "it");
                Iterable statusOptions = host.statusOptions;
                // Choices list each status option's display name in option order. An index picked
                // in the dialog is therefore an index into host.statusOptions.
                ArrayList<String> statusOptionsCollection = new ArrayList<>(v1.j.r(statusOptions));
                for (Object obj2 : statusOptions) {
                    statusOptionsCollection.add((String) ((u1.d_2) obj2).c);
                }
                String[] choices = statusOptionsCollection.toArray(new String[0]);
                StaffUtils.showChoiceDialog(host.F(), "桌号 " + table.getTableNo() + " · 修改状态", choices, new StaffActionLambda(host, 2, table));
                break;
        }
        return u1.j.a;
    }
}
