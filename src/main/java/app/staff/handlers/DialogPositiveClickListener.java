/*
 * Handles the positive button of three dialogs, with the case fixed by index when the listener is
 * built and the three Object fields read back under that case's casts. Case 0 starts a coroutine
 * on the activity's lifecycle scope that reads the EditText and passes the parsed number to the
 * stored function. Case 1 turns the checked BOM editor rows into BomItemRequest objects and hands
 * them to SimpleListActivity.launchAction inside an AdminRequestCoroutine. Every other index
 * collects the ids of the checked taste groups and launches saveTasteGroupsJob for the dish.
 */
package app.staff.handlers;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwnerKt;

import com.restaurant.os.staff.model.AdminDish;
import com.restaurant.os.staff.model.BomItemRequest;
import com.restaurant.os.staff.model.MaterialItem;
import com.restaurant.os.staff.model.TasteGroupItem;
import com.restaurant.os.staff.ui.BusinessDayActivity;
import com.restaurant.os.staff.ui.SimpleListActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The index decides how context, extra and payload are cast. 0 is an amount input on
 * BusinessDayActivity, 1 saves a dish BOM, and any other value saves taste groups.
 */
public final class DialogPositiveClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final Object context;
    public final Object extra;
    public final Object payload;

    /**
     * Always index 0. The EditText and function are handed to ParseInputNumberTask.
     */
    public DialogPositiveClickListener(BusinessDayActivity context, Function2 onParsed, EditText input) {
        this.index = 0;
        this.context = context;
        this.extra = onParsed;
        this.payload = input;
    }

    /**
     * The argument order differs between cases: for index 1 context is the list of BomEditor rows
     * and extra is the activity, while for other non-zero indices context is the activity, extra
     * the AdminDish and payload the boolean array.
     */
    public DialogPositiveClickListener(Object context, Object extra, Object payload, int index) {
        this.index = index;
        this.context = context;
        this.extra = extra;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Object context = this.context;
        Object extra = this.extra;
        Object payload = this.payload;
        switch (index) {
            case 0: {
                BusinessDayActivity activity = (BusinessDayActivity) context;
                Function2 onParsed = (Function2) extra;
                EditText input = (EditText) payload;
                // The launch uses the activity's lifecycleScope, so the parse runs as a coroutine
                // tied to that activity and onClick returns at once.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ParseInputNumberTaskKt.parseInputNumber(input, onParsed, c));
                break;
            }
            case 1: {
                ArrayList editors = (ArrayList) context;
                SimpleListActivity activity = (SimpleListActivity) extra;
                AdminDish dish = (AdminDish) payload;
                // First pass keeps only rows whose enabled box is checked, and the second pass
                // builds requests from those rows alone.
                ArrayList checkedMaterials = new ArrayList();
                for (Object editor : editors) {
                    if (((BomEditor) editor).enabled.isChecked()) {
                        checkedMaterials.add(editor);
                    }
                }
                ArrayList requests = new ArrayList();
                for (Object checkedEditor : checkedMaterials) {
                    BomEditor row = (BomEditor) checkedEditor;
                    EditText qtyInput = row.quantity;
                    MaterialItem material = row.material;
                    String qtyText = qtyInput.getText().toString();
                    // A quantity that is null or not above zero drops the row without any notice.
                    Double qty = StringsKt.toDoubleOrNull(qtyText);
                    BomItemRequest request = null;
                    if (qty != null) {
                        if (qty.doubleValue() <= 0.0) {
                            qty = null;
                        }
                        if (qty != null) {
                            // With quantity "2" and waste "5" the row becomes a request with
                            // quantity 2.0 and waste 0.05. With waste left blank or unparsable, it
                            // becomes a request with waste 0.0.
                            double qtyVal = qty.doubleValue();
                            String wasteText = row.waste.getText().toString();
                            Double wasteOpt = StringsKt.toDoubleOrNull(wasteText);
                            // Waste is entered as a percent and sent as a fraction, so 5 becomes
                            // 0.05. No value means 0.
                            double wasteVal = (wasteOpt != null) ? wasteOpt.doubleValue() : 0.0;
                            // The unit sent is the material's own unit, not anything typed in the
                            // row.
                            request = new BomItemRequest(material.getId(), qtyVal, material.getUnit(), wasteVal / 100.0);
                        }
                    }
                    if (request != null) {
                        requests.add(request);
                    }
                }
                // This rescan gives the same answer as checkedMaterials being non-empty.
                boolean anyChecked = false;
                // With no editor rows at all the check is skipped and an empty request list is
                // saved.
                if (!editors.isEmpty()) {
                    for (Object editor : editors) {
                        if (((BomEditor) editor).enabled.isChecked()) {
                            anyChecked = true;
                            break;
                        }
                    }
                    // Blocks the save only when rows are checked but none has a usable quantity.
                    // With nothing checked the BOM is saved with an empty list. Partly valid input
                    // saves only the valid rows.
                    if (anyChecked && requests.isEmpty()) {
                        activity.showToast("请填写已勾选原料的用量");
                        // Breaking here skips launchAction, so nothing is sent for this tap.
                        break;
                    }
                }
                SimpleListActivity.launchAction(activity, "保存菜品配方", new AdminRequestCoroutine(activity, dish, requests, null, 0));
                break;
            }
            default: {
                SimpleListActivity activity = (SimpleListActivity) context;
                AdminDish dish = (AdminDish) extra;
                // checked is indexed in parallel with tasteGroups, so it needs at least
                // tasteGroups.size() entries.
                boolean[] checked = (boolean[]) payload;
                Collection tasteGroups = activity.tasteGroups;
                // When tasteGroups is empty the range is 0 to -1, which yields no indices, so an
                // empty id list is saved.
                IntRange range = new IntRange(0, tasteGroups.size() - 1);
                ArrayList checkedIndices = new ArrayList();
                Iterator iterator = range.iterator();
                while (true) {
                    IntIterator intIterator = (IntIterator) iterator;
                    if (!intIterator.hasNext()) {
                        break;
                    }
                    Object idx = intIterator.next();
                    // For three groups with checked {true, false, true}, indices 0 and 2 are kept
                    // and their two group ids are sent.
                    if (checked[((Number) idx).intValue()]) {
                        checkedIndices.add(idx);
                    }
                }
                // Ids keep the order of their groups in tasteGroups.
                ArrayList selectedIds = new ArrayList(checkedIndices.size());
                for (Object position : checkedIndices) {
                    TasteGroupItem group = (TasteGroupItem) activity.tasteGroups.get(((Number) position).intValue());
                    selectedIds.add(Long.valueOf(group.getId()));
                }
                // The dish, the selected ids and the activity go to saveTasteGroupsJob on the
                // activity's lifecycle scope, as in case 0.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> SaveTasteGroupsJobKt.saveTasteGroupsJob(dish, selectedIds, activity, c));
                break;
            }
        }
    }
}
