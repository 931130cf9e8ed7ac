/*
 * Handles taps for the table list: index 0 reloads tables, and any other index opens a
 * multi-choice dialog for picking target tables. Tables whose status is CLEANING or DISABLED are
 * left out, and if fewer than two remain a toast is shown instead. Each remaining table becomes a
 * label, and a shared boolean array records which ones are ticked. The dialog, the selectable list
 * and that array go to ConfirmDialogShowListener when the dialog is shown.
 */
package app.staff.handlers;

import android.view.View;
import android.widget.Toast;

import com.restaurant.os.staff.model.TableOverview;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.appcompat.app.AlertDialog;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MultiTableSelectListener implements View.OnClickListener {
    public final int index;
    public final TableListFragment host;

    public MultiTableSelectListener(TableListFragment tableListFragment, int index) {
        this.index = index;
        host = tableListFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                host.loadTables();
                break;
            default:
                TableListFragment fragment = host;
                ArrayList<TableOverview> selectable = new ArrayList<>();
                for (Object element : fragment.tables) {
                    TableOverview table = (TableOverview) element;
                    String status = table.getStatus();
                    // Throws if a table's status is null, so one such row aborts the whole dialog.
                    Intrinsics.checkNotNullParameter(status, "status");
                    if (!status.equals("CLEANING") && !status.equals("DISABLED")) {
                        selectable.add(table);
                    }
                }
                // The dialog needs at least two tables. For example, three tables with one
                // CLEANING and one DISABLED leave one, so only the toast appears.
                if (selectable.size() < 2) {
                    Toast.makeText(fragment.requireContext(), "至少需要 2 张可用桌台", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    // selected[j], labels[j] and selectable.get(j) all come from the same pass
                    // over selectable, so they refer to the same table.
                    boolean[] selected = new boolean[selectable.size()];
                    ArrayList<String> labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectable, 10));
                    int size = selectable.size();
                    for (int j = 0; j < size; j++) {
                        TableOverview target = selectable.get(j);
                        String tableNo = target.getTableNo();
                        // Takes the first statusOptions pair whose first value equals the table's
                        // status.
                        Iterator options = fragment.statusOptions.iterator();
                        Object match = null;
                        while (options.hasNext()) {
                            Object option = options.next();
                            if (Intrinsics.areEqual(((Pair) option).getFirst(), target.getStatus())) {
                                match = option;
                                break;
                            }
                        }
                        Pair statusOption = (Pair) match;
                        String statusLabel;
                        // Falls back to the raw status when no pair matches or the pair's label is
                        // null; for example, table 5 with status BUSY and no matching option gives
                        // "5 · BUSY".
                        if (statusOption == null || (statusLabel = (String) statusOption.getSecond()) == null) {
                            statusLabel = target.getStatus();
                        }
                        labels.add(tableNo + " · " + statusLabel);
                    }
                    String[] labelsArray = labels.toArray(new String[0]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                    builder.setTitle("多桌点同菜 · 选择目标桌");
                    builder.setMultiChoiceItems((CharSequence[]) labelsArray, selected, new MultiChoiceListener(selected, 0));
                    builder.setNegativeButton("取消", null);
                    // Built without a listener. Dialog buttons can be fetched with getButton only
                    // after show(), which is when ConfirmDialogShowListener runs.
                    builder.setPositiveButton("下一步", null);
                    AlertDialog dialog = builder.create();
                    dialog.setOnShowListener(new ConfirmDialogShowListener(dialog, selectable, fragment, selected, 2));
                    dialog.show();
                    break;
                }
        }
    }
}
