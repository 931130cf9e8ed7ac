/*
 * Handles three buttons of the tables screen, picked by action. 0 closes the activity, 1 reloads
 * the tables, and any other value opens a multi-choice dialog of target tables. The dialog path
 * keeps only the tables not in CLEANING or DISABLED and labels each one with its table number and
 * a status label looked up in statusOptions. One checked array is shared by the
 * MultiChoiceListener and the ConfirmDialogShowListener, which also receives the filtered list in
 * the same order as the labels.
 */
package app.staff.handlers;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.restaurant.os.staff.model.TableOverview;
import com.restaurant.os.staff.ui.TablesActivity;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class TablesActivityClickListener implements View.OnClickListener {
    public final int action;
    public final TablesActivity activity;

    public TablesActivityClickListener(TablesActivity tablesActivity, int action) {
        this.action = action;
        this.activity = tablesActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        TablesActivity tablesActivity = this.activity;
        switch (action) {
            case 0: {
                tablesActivity.finish();
                return;
            }
            case 1: {
                tablesActivity.loadTables();
                return;
            }
            default:
                // Multi-table order: pick at least two usable tables as targets
                Iterable iterable = tablesActivity.tables;
                ArrayList availableTables = new ArrayList();
                for (Object table : iterable) {
                    String status = ((TableOverview) table).getStatus();
                    // Calls equals on the status, so a table with a null status throws
                    // NullPointerException here.
                    if (!status.equals("CLEANING") && !status.equals("DISABLED")) {
                        availableTables.add(table);
                    }
                }
                // With 0 or 1 usable tables only a short toast is shown, and no dialog opens.
                if (availableTables.size() < 2) {
                    Toast.makeText(tablesActivity, "\u81f3\u5c11\u9700\u8981 2 \u5f20\u53ef\u7528\u684c\u53f0", Toast.LENGTH_SHORT).show();
                    return;
                }
                // checked, labels and availableTables share the same indexes, so a checked
                // position maps straight back to its table.
                boolean[] checked = new boolean[availableTables.size()];
                ArrayList labels = new ArrayList(availableTables.size());
                Iterator tableIterator = availableTables.iterator();
                while (tableIterator.hasNext()) {
                    TableOverview tableOverview = (TableOverview) tableIterator.next();
                    String tableNo = tableOverview.getTableNo();
                    Object match = null;
                    // A linear search for the first option whose first element equals the table's
                    // status; the second element of the pair is used as the display label.
                    Iterator optionIterator = tablesActivity.statusOptions.iterator();
                    while (true) {
                        if (!optionIterator.hasNext()) {
                            break;
                        }
                        Object option = optionIterator.next();
                        if (Intrinsics.areEqual(((Pair) option).getFirst(), tableOverview.getStatus())) {
                            match = option;
                            break;
                        }
                    }
                    Pair pair = (Pair) match;
                    // A table whose status has no matching option, or whose option has no label, is
                    // labelled with its raw status.
                    String statusLabel = pair != null ? (String) pair.getSecond() : null;
                    if (statusLabel == null) {
                        statusLabel = tableOverview.getStatus();
                    }
                    // Each label is the table number, a middle dot and the status label.
                    labels.add(tableNo + " \u00b7 " + statusLabel);
                }
                // The typed array argument makes toArray return a String[], so the cast below
                // holds.
                Object[] array = labels.toArray(new String[0]);
                String[] labelArray = (String[]) array;
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(tablesActivity);
                dialogBuilder.setTitle("\u591a\u684c\u70b9\u540c\u83dc \u00b7 \u9009\u62e9\u76ee\u6807\u684c");
                // The listener gets the same checked array the dialog starts from, plus the number
                // 2.
                MultiChoiceListener multiChoiceListener = new MultiChoiceListener(checked, 2);
                dialogBuilder.setMultiChoiceItems(labelArray, checked, multiChoiceListener);
                dialogBuilder.setNegativeButton("\u53d6\u6d88", null);
                // Both buttons are set with null listeners; the dialog itself goes to the show
                // listener below.
                dialogBuilder.setPositiveButton("\u4e0b\u4e00\u6b65", null);
                AlertDialog dialog = dialogBuilder.create();
                // Attached before show(), so it runs when the dialog first appears, once its
                // buttons exist.
                dialog.setOnShowListener(new ConfirmDialogShowListener(dialog, availableTables, tablesActivity, checked, 4));
                dialog.show();
                return;
        }
    }
}
