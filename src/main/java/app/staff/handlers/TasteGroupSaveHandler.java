package app.staff.handlers;

import com.restaurant.os.staff.model.TasteGroupItem;
import com.restaurant.os.staff.model.TasteGroupRequest;
import com.restaurant.os.staff.model.TasteOptionRequest;
import com.restaurant.os.staff.ui.SimpleListActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The constructor's argument order sets the mode. (item, activity) builds the form-save handler
 * (mode 0), and (activity, item) builds the action handler (mode 1), so swapping the arguments
 * changes the behaviour.
 */
public final class TasteGroupSaveHandler implements H1.l_2 {

    public final int mode;

    public TasteGroupSaveHandler(TasteGroupItem item, SimpleListActivity activity) {
        this.mode = 0;
        this.item = item;
        this.activity = activity;
    }

    @Override
    public final Object e(Object value) {
        int mode = this.mode;
        u1.j unit = u1.j.a;
        switch (mode) {
            case 0:
                // Form fields are read by position: 0 is the name, 1 is the active flag (true only
                // for "是"), 2 is the count text and 3 is the comma-separated options.
                List list = (List) value;
                I1.i.e(list, "it");
                CharSequence event = (CharSequence) list.get(3);
                String[] delimiters = {","};
                I1.i.e(event, "<this>");
                String delimiter = delimiters[0];
                List parts;
                if (delimiter.length() == 0) {
                    List delimiterList = v1.g_2.e(delimiters);
                    P1.o_2 splitter = new P1.o_2(1, delimiterList);
                    P1.c_2 rangeSequence = new P1.c_2(event, splitter);
                    O1.h_2 ranges = new O1.h_2(rangeSequence);
                    int capacity = v1.j.r(ranges);
                    ArrayList pieces = new ArrayList<>(capacity);
                    parts = pieces;
                    Iterator rangeIterator = ranges.iterator();
                    while (true) {
                        P1.b_2 rangeIter = (P1.b_2) rangeIterator;
                        if (!rangeIter.hasNext()) {
                            break;
                        }
                        M1.a_2 range = (M1.c_2) rangeIter.next();
                        I1.i.e(range, "range");
                        pieces.add(event.subSequence(range.b, range.c + 1).toString());
                    }
                } else {
                    // Field 3 is split on commas.
                    parts = P1.f_2.L0(event, delimiter);
                }
                ArrayList<TasteOptionRequest> options = new ArrayList<>();
                int index = 0;
                // Each piece is trimmed and blank pieces are dropped. The index still advances, so
                // sort order keeps the original position: "a, ,b" gives options at orders 0 and 2.
                for (Object obj : parts) {
                    int i2 = index + 1;
                    if (index < 0) {
                        v1.i.q();
                        throw null;
                    }
                    String name = P1.f_2.T0((String) obj).toString();
                    TasteOptionRequest taste = null;
                    if (P1.f_2.G0(name)) {
                        name = null;
                    }
                    if (name != null) {
                        String option = name;
                        taste = new TasteOptionRequest(null, option, false, Integer.valueOf(index), 5, null);
                    }
                    if (taste != null) {
                        options.add(taste);
                    }
                    index = i2;
                }
                String name2 = (String) list.get(0);
                boolean active = I1.i.a(list.get(1), "是");
                // When q0 yields null, the count defaults to 1.
                Integer q0 = P1.m_2.q0((String) list.get(2));
                int customerCount = q0 != null ? q0.intValue() : 1;
                TasteGroupItem item = this.item;
                // New groups get sort order 0. Edits keep the item's existing sort order, or 0 if
                // it has none.
                Integer intValue = item != null ? item.getSortOrder() : null;
                Integer sortOrder = intValue != null ? intValue : 0;
                TasteGroupRequest request = new TasteGroupRequest(name2, active, Integer.valueOf(customerCount), sortOrder, options);
                SimpleListActivity activity = this.activity;
                TasteGroupItem it = this.item;
                // A null item creates a new group. Otherwise the existing group is saved.
                if (it == null) {
                    SimpleListActivity.launchAction(activity, "新增口味", new ListActionContinuation(activity, request, null, 10));
                } else {
                    SimpleListActivity.launchAction(activity, "保存口味", new AdminRequestCoroutine(activity, it, request, null, 8));
                }
                return unit;
            default:
                int i3 = ((Integer) value).intValue();
                SimpleListActivity simpleListActivity = this.activity;
                TasteGroupItem tasteGroupItem = this.item;
                // Index 0 opens the edit dialog. Any other index asks for confirmation and then
                // deletes through DeleteConfirmAction mode 0.
                if (i3 == 0) {
                    simpleListActivity.showTasteGroupDialog(tasteGroupItem);
                } else {
                    simpleListActivity.showConfirm("删除口味模板", "已关联菜品可能受影响，仍要删除吗？", new DeleteConfirmAction(simpleListActivity, tasteGroupItem, 0));
                }
                return unit;
        }
    }

    public TasteGroupSaveHandler(SimpleListActivity activity, TasteGroupItem item) {
        this.mode = 1;
        this.activity = activity;
        this.item = item;
    }

    public final SimpleListActivity activity;
    public final TasteGroupItem item;
}
