package app.staff.handlers;

import android.content.DialogInterface;
import android.widget.EditText;

import com.restaurant.os.staff.model.AdminDish;
import com.restaurant.os.staff.model.BomItemRequest;
import com.restaurant.os.staff.model.MaterialItem;
import com.restaurant.os.staff.model.TasteGroupItem;
import com.restaurant.os.staff.ui.BusinessDayActivity;
import com.restaurant.os.staff.ui.SimpleListActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * The index decides how context, extra and payload are cast. 0 is an amount input on
 * BusinessDayActivity, 1 saves a dish BOM, and any other value saves taste groups.
 */
public final class MultiActionClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final Object context;
    public final Object extra;
    public final Object payload;

    /**
     * Always index 0. The EditText and function are handed to ParseInputNumberTask.
     */
    public MultiActionClickListener(BusinessDayActivity context, H1.p_2 multiFunction, EditText input) {
        this.index = 0;
        this.context = context;
        this.extra = multiFunction;
        this.payload = input;
    }

    public MultiActionClickListener(Object context, Object extra, Object payload, int index) {
        this.index = index;
        this.context = context;
        this.extra = extra;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int i = index;
        Object context = this.context;
        Object extra = this.extra;
        Object payload = this.payload;
        switch (i) {
            case 0: {
                BusinessDayActivity activity = (BusinessDayActivity) context;
                H1.p_2 multiFunction = (H1.p_2) extra;
                EditText input = (EditText) payload;
                int i2 = BusinessDayActivity.NO_VALUE;
                Q1.w_2.h(androidx.lifecycle.L_2.d(activity), null, new ParseInputNumberTask(multiFunction, input, null), 3);
                break;
            }
            case 1: {
                ArrayList list = (ArrayList) context;
                SimpleListActivity activity = (SimpleListActivity) extra;
                AdminDish dish = (AdminDish) payload;
                ArrayList checkedMaterials = new ArrayList();
                for (Object obj : list) {
                    if (((MaterialRow) obj).enabled.isChecked()) {
                        checkedMaterials.add(obj);
                    }
                }
                ArrayList requests = new ArrayList();
                for (Object obj : checkedMaterials) {
                    MaterialRow row = (MaterialRow) obj;
                    EditText qtyInput = row.quantity;
                    MaterialItem material = row.material;
                    String qtyText = qtyInput.getText().toString();
                    // A quantity that is null or not above zero drops the row without any notice.
                    Double qty = P1.l_2.p0(qtyText);
                    BomItemRequest request = null;
                    if (qty != null) {
                        if (qty.doubleValue() <= 0.0) {
                            qty = null;
                        }
                        if (qty != null) {
                            double qtyVal = qty.doubleValue();
                            String wasteText = row.waste.getText().toString();
                            Double wasteOpt = P1.l_2.p0(wasteText);
                            // Waste is entered as a percent and sent as a fraction, so 5 becomes
                            // 0.05. No value means 0.
                            double wasteVal = (wasteOpt != null) ? wasteOpt.doubleValue() : 0.0;
                            request = new BomItemRequest(material.getId(), qtyVal, material.getUnit(), wasteVal / 100.0);
                        }
                    }
                    if (request != null) {
                        requests.add(request);
                    }
                }
                boolean anyChecked = false;
                if (!list.isEmpty()) {
                    for (Object obj : list) {
                        if (((MaterialRow) obj).enabled.isChecked()) {
                            anyChecked = true;
                            break;
                        }
                    }
                    // Blocks the save only when rows are checked but none has a usable quantity.
                    // With nothing checked the BOM is saved with an empty list. Partly valid input
                    // saves only the valid rows.
                    if (anyChecked && requests.isEmpty()) {
                        int i5 = SimpleListActivity.NO_VALUE;
                        activity.showToast("请填写已勾选原料的用量");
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
                M1.a_2 range = new M1.c_2(0, tasteGroups.size() - 1, 1);
                ArrayList checkedIndices = new ArrayList();
                Iterator iterator = range.iterator();
                while (true) {
                    M1.b_2 intIterator = (M1.b_2) iterator;
                    if (!intIterator.d) {
                        break;
                    }
                    Object idx = intIterator.next();
                    if (checked[((Number) idx).intValue()]) {
                        checkedIndices.add(idx);
                    }
                }
                // Ids keep the order of their groups in tasteGroups.
                ArrayList selectedIds = new ArrayList(v1.j.r(checkedIndices));
                for (Object obj : checkedIndices) {
                    TasteGroupItem group = (TasteGroupItem) activity.tasteGroups.get(((Number) obj).intValue());
                    selectedIds.add(Long.valueOf(group.getId()));
                }
                Q1.w_2.h(androidx.lifecycle.L_2.d(activity), null, new SaveTasteGroupsJob(activity, dish, selectedIds, null), 3);
                break;
            }
        }
    }
}
