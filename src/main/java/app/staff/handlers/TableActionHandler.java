/*
 * Handles a tapped table overview in one of two ways chosen by mode. Mode 0 opens the table detail
 * screen with the table's id, number and session token as extras. Any other mode shows a dialog
 * listing the activity's status options and passes the chosen row, with the table, to a
 * StaffActionLambda of kind 10. Both branches return Unit, as a Kotlin function value must.
 */
package app.staff.handlers;

import android.content.Intent;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.restaurant.os.staff.model.TableOverview;
import com.restaurant.os.staff.ui.TableDetailActivity;
import com.restaurant.os.staff.ui.TablesActivity;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TableActionHandler implements Function1<Object, Object> {
    public final int mode;
    public final TablesActivity activity;

    public TableActionHandler(TablesActivity tablesActivity, int mode) {
        this.mode = mode;
        this.activity = tablesActivity;
    }

    @Override
    public final Object invoke(Object value) {
        TablesActivity tablesActivity = this.activity;
        Unit unit = Unit.INSTANCE;
        // The cast comes before the mode check, so either mode throws ClassCastException when
        // given anything other than a TableOverview.
        TableOverview tableOverview = (TableOverview) value;
        switch (this.mode) {
            case 0:
                Intent intent = new Intent(tablesActivity, TableDetailActivity.class);
                intent.putExtra("table_id", tableOverview.getTableId());
                intent.putExtra("table_no", tableOverview.getTableNo());
                intent.putExtra("session_token", tableOverview.getSessionToken());
                tablesActivity.startActivity(intent);
                return unit;
            default:
                // Each status option contributes only its display text (the second), in list order, so a
                // dialog row index matches the same position in statusOptions.
                ArrayList labels = new ArrayList(tablesActivity.statusOptions.size());
                for (Pair pair : (Iterable<Pair>) tablesActivity.statusOptions) {
                    labels.add((String) pair.getSecond());
                }
                // Only the row index which is handed on with the table; the dialog itself yields
                // no status value.
                new MaterialAlertDialogBuilder(tablesActivity).setTitle("桌号 " + tableOverview.getTableNo() + " · 修改状态").setItems((String[]) labels.toArray(new String[0]), (dialog, which) -> new StaffActionLambda(tablesActivity, 10, tableOverview).invoke(which)).show();
                return unit;
        }
    }
}
