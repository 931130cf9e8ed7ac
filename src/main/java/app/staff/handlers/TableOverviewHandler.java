/*
 * Callback that receives a TableOverview. Mode 0 opens TableDetailActivity for that table, passing
 * its id, number and session token as extras. Any other mode shows a dialog listing the label of
 * every statusOptions pair, and picking a label passes its position to StaffActionLambda with code
 * 2 and the same table. It always returns Unit.
 */
package app.staff.handlers;

import android.content.Intent;

import com.restaurant.os.staff.model.TableOverview;
import com.restaurant.os.staff.ui.TableDetailActivity;

import java.util.ArrayList;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TableOverviewHandler implements Function1<Object, Object> {
    public final int mode;
    public final TableListFragment host;

    public TableOverviewHandler(TableListFragment fragment, int mode) {
        this.mode = mode;
        host = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        int action = mode;
        // Throws ClassCastException if the argument is not a TableOverview.
        TableOverview table = (TableOverview) value;
        switch (action) {
            case 0:
                Intent intent = new Intent(host.requireContext(), TableDetailActivity.class);
                intent.putExtra("table_id", table.getTableId());
                intent.putExtra("table_no", table.getTableNo());
                intent.putExtra("session_token", table.getSessionToken());
                host.startActivity(intent);
                break;
            default:
                Iterable statusOptions = host.statusOptions;
                ArrayList<String> labels = new ArrayList<>();
                // Labels are built in statusOptions order, so the position the user picks is also
                // that pair's index in statusOptions.
                for (Object option : statusOptions) {
                    labels.add((String) ((Pair) option).getSecond());
                }
                String[] choices = labels.toArray(new String[0]);
                new MaterialAlertDialogBuilder(host.requireContext()).setTitle("桌号 " + table.getTableNo() + " · 修改状态").setItems(choices, (dialog, which) -> new StaffActionLambda(host, 2, table).invoke(which)).show();
                break;
        }
        return Unit.INSTANCE;
    }
}
