/*
 * Callback for taste-group dialogs, where the constructor's argument order sets the mode. (item,
 * activity) gives mode 0, which builds a TasteGroupRequest from the submitted form fields and
 * creates or saves the group. (activity, item) gives mode 1, which handles a chosen menu index by
 * opening the edit dialog or asking to confirm deletion. In mode 0 a null item means a new group;
 * a non-null item is updated and keeps its existing sort order.
 */
package app.staff.handlers;

import com.restaurant.os.staff.model.TasteGroupItem;
import com.restaurant.os.staff.model.TasteGroupRequest;
import com.restaurant.os.staff.model.TasteOptionRequest;
import com.restaurant.os.staff.ui.SimpleListActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TasteGroupSaveHandler implements Function1<Object, Object> {

    public final int mode;

    /**
     * This argument order sets mode 0, the form-submit path.
     */
    public TasteGroupSaveHandler(TasteGroupItem item, SimpleListActivity activity) {
        this.mode = 0;
        this.item = item;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                // Form fields are read by position: 0 is the name, 1 is the required flag (true only
                // for "是"), 2 is the maximum selection and 3 is the comma-separated options.
                List fields = (List) value;
                Intrinsics.checkNotNullParameter(fields, "it");
                CharSequence optionsText = (CharSequence) fields.get(3);
                // The split keeps empty pieces, so "a,,b" gives three parts. Blank parts are
                // dropped below, but each one still uses up an index.
                List parts = StringsKt.split(optionsText, new String[]{","}, false, 0);
                ArrayList<TasteOptionRequest> options = new ArrayList<>();
                int index = 0;
                for (Object part : parts) {
                    // index counts every part, so sort positions keep gaps where a blank part was
                    // skipped. For example, "a, ,b" gives a at 0 and b at 2.
                    int nextIndex = index + 1;
                    // This check throws only if index has wrapped past Integer.MAX_VALUE.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    String name = StringsKt.trim((CharSequence) part).toString();
                    TasteOptionRequest taste = null;
                    if (StringsKt.isBlank(name)) {
                        name = null;
                    }
                    if (name != null) {
                        String option = name;
                        taste = new TasteOptionRequest(null, option, false, Integer.valueOf(index));
                    }
                    if (taste != null) {
                        options.add(taste);
                    }
                    index = nextIndex;
                }
                String groupName = (String) fields.get(0);
                boolean required = Intrinsics.areEqual(fields.get(1), "是");
                // When field 2 is not a number, the maximum defaults to 1.
                Integer parsedMax = StringsKt.toIntOrNull((String) fields.get(2));
                int maxSelect = parsedMax != null ? parsedMax.intValue() : 1;
                TasteGroupItem item = this.item;
                // An existing group keeps its sort order. A new group, or one whose order is null,
                // gets 0.
                Integer existingOrder = item != null ? item.getSortOrder() : null;
                Integer sortOrder = existingOrder != null ? existingOrder : 0;
                TasteGroupRequest request = new TasteGroupRequest(groupName, required, Integer.valueOf(maxSelect), sortOrder, options);
                SimpleListActivity activity = this.activity;
                TasteGroupItem existing = this.item;
                // A null item creates a new group through ListActionContinuation. Otherwise
                // AdminRequestCoroutine receives the original item together with the new request.
                if (existing == null) {
                    SimpleListActivity.launchAction(activity, "新增口味", new ListActionContinuation(activity, request, null, 10));
                } else {
                    SimpleListActivity.launchAction(activity, "保存口味", new AdminRequestCoroutine(activity, existing, request, null, 8));
                }
                return unit;
            default:
                // value is the chosen index. 0 opens the edit dialog; any other value asks for
                // confirmation, then deletes through DeleteConfirmAction mode 0.
                int choice = ((Integer) value).intValue();
                SimpleListActivity simpleListActivity = this.activity;
                TasteGroupItem tasteGroupItem = this.item;
                if (choice == 0) {
                    simpleListActivity.showTasteGroupDialog(tasteGroupItem);
                } else {
                    simpleListActivity.showConfirm("删除口味模板", "已关联菜品可能受影响，仍要删除吗？", new DeleteConfirmAction(simpleListActivity, tasteGroupItem, 0));
                }
                return unit;
        }
    }

    /**
     * The reversed argument order sets mode 1, the menu-choice path.
     */
    public TasteGroupSaveHandler(SimpleListActivity activity, TasteGroupItem item) {
        this.mode = 1;
        this.activity = activity;
        this.item = item;
    }

    public final SimpleListActivity activity;
    public final TasteGroupItem item;
}
