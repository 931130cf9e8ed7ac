/*
 * Handles the confirm button of three admin dialogs, with the chosen constructor fixing the mode:
 * add an option group to a combo being edited, create or save a fixed combo, or create or save a
 * reservation. Dialog state is kept in generally typed fields whose meaning depends on the mode,
 * and onClick casts them back. Bad input shows a toast and does nothing else. Valid input either
 * appends to the items list and runs the reload task, or hands a request to
 * SimpleListActivity.action with a create or update continuation.
 */
package app.staff.handlers;

import android.content.DialogInterface;
import android.widget.EditText;

import com.restaurant.os.staff.model.Combo;
import com.restaurant.os.staff.model.ComboManageFixedItem;
import com.restaurant.os.staff.model.ComboManageOptionGroup;
import com.restaurant.os.staff.model.ComboManageOptionItem;
import com.restaurant.os.staff.model.ComboManageRequest;
import com.restaurant.os.staff.model.ReservationItem;
import com.restaurant.os.staff.model.ReservationItemRequest;
import com.restaurant.os.staff.model.ReservationRequest;
import com.restaurant.os.staff.ui.SimpleListActivity;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SaveDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;

    /**
     * Modes 0 and 1: the name field; mode 2: the set of selected table ids.
     */
    public final Object primary;

    /**
     * Mode 0: the field read as the group's select count; mode 1: the price field; mode 2: dish id
     * to quantity.
     */
    public final Object secondary;

    /**
     * Mode 0: the selected dish ids; mode 1: fixed dish id to count; mode 2: combo id to quantity.
     */
    public final Object selection;

    public final SimpleListActivity activity;

    /**
     * Mode 0 appends the new group here; mode 1 passes this list as the request's last argument;
     * mode 2 reads its first seven entries as EditTexts.
     */
    public final ArrayList items;

    /**
     * Mode 0: the ReloadTask run after adding; mode 1: the combo being edited, or null for a new
     * one; mode 2: the reservation being edited, or null.
     */
    public final Object target;

    public SaveDialogClickListener(EditText nameInput, EditText secondInput, LinkedHashMap fixedCounts, SimpleListActivity activity, ArrayList items, Combo combo) {
        this.mode = 1;
        this.primary = nameInput;
        this.secondary = secondInput;
        this.selection = fixedCounts;
        this.activity = activity;
        this.items = items;
        this.target = combo;
    }

    public SaveDialogClickListener(EditText nameInput, LinkedHashSet selectedIds, SimpleListActivity activity, ArrayList items, EditText secondInput, ReloadTask reloadTask) {
        this.mode = 0;
        this.primary = nameInput;
        this.selection = selectedIds;
        this.activity = activity;
        this.items = items;
        this.secondary = secondInput;
        this.target = reloadTask;
    }

    public SaveDialogClickListener(Set tableIds, SimpleListActivity activity, LinkedHashMap dishCounts, LinkedHashMap comboCounts, ArrayList items, ReservationItem reservationItem) {
        this.mode = 2;
        this.primary = tableIds;
        this.activity = activity;
        this.secondary = dishCounts;
        this.selection = comboCounts;
        this.items = items;
        this.target = reservationItem;
    }

    /**
     * Mode 2 as the reservation editor builds it: the same maps and inputs under their general
     * types (they are a LinkedHashMap and an ArrayList at run time).
     */
    public SaveDialogClickListener(Set tableIds, SimpleListActivity activity, Map dishCounts, Map comboCounts, List inputs, ReservationItem reservationItem) {
        this(tableIds, activity, (LinkedHashMap) dishCounts, (LinkedHashMap) comboCounts, (ArrayList) inputs, reservationItem);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 0: combo option group, 1: combo, 2: reservation
        switch (this.mode) {
            case 0:
                EditText nameInput = (EditText) this.primary;
                LinkedHashSet selectedIds = (LinkedHashSet) this.selection;
                EditText priceInput = (EditText) this.secondary;
                ReloadTask reload = (ReloadTask) this.target;

                if (StringsKt.isBlank(nameInput.getText()) || selectedIds.isEmpty()) {
                    this.activity.toast("请填写组名并选择候选菜");
                } else {
                    String name = nameInput.getText().toString();
                    // Text that is not a whole number, including an empty field, gives a group
                    // size of 1, while "2" gives 2.
                    Integer selectCount = StringsKt.toIntOrNull(priceInput.getText().toString());
                    int groupSize = selectCount != null ? selectCount.intValue() : 1;
                    ArrayList<ComboManageOptionItem> optionItems = new ArrayList<>(selectedIds.size());
                    Iterator dishIds = selectedIds.iterator();
                    while (dishIds.hasNext()) {
                        long dishId = ((Number) dishIds.next()).longValue();
                        // Every candidate dish is added with the same values 1, 0.0 and 0.
                        optionItems.add(new ComboManageOptionItem(dishId, 1, 0.0d, 0));
                    }
                    this.items.add(new ComboManageOptionGroup(name, groupSize, 0, optionItems));
                    // Nothing is sent here; the group is only appended to items before the reload
                    // task runs.
                    reload.reload();
                }
                return;
            case 1:
                EditText comboNameInput = (EditText) this.primary;
                EditText comboPriceInput = (EditText) this.secondary;
                LinkedHashMap fixedCounts = (LinkedHashMap) this.selection;
                Combo combo = (Combo) this.target;

                SimpleListActivity activity = this.activity;
                Double parsedPrice = StringsKt.toDoubleOrNull(comboPriceInput.getText().toString());
                // An unparsable price counts as 0, so "" or "abc" is rejected just like "0" or
                // "-5", while "12.5" passes when a name and at least one fixed dish are present.
                if (StringsKt.isBlank(comboNameInput.getText()) || (parsedPrice != null ? parsedPrice.doubleValue() : 0.0d) <= 0.0d || fixedCounts.isEmpty()) {
                    activity.toast("请填写名称、价格并选择固定菜品");
                } else {
                    String comboName = comboNameInput.getText().toString();
                    // Parses the same text again; it cannot throw here because the check above
                    // already parsed it successfully.
                    double price = Double.parseDouble(comboPriceInput.getText().toString());
                    ArrayList fixedItems = new ArrayList(fixedCounts.size());
                    // Entries are converted in the map's insertion order, so {12→2, 7→1} becomes
                    // dish 12 × 2 followed by dish 7 × 1.
                    Iterator fixedEntries = fixedCounts.entrySet().iterator();
                    while (fixedEntries.hasNext()) {
                        Map.Entry entry = (Map.Entry) fixedEntries.next();
                        fixedItems.add(new ComboManageFixedItem(((Number) entry.getKey()).longValue(), ((Number) entry.getValue()).intValue()));
                    }
                    ComboManageRequest request = new ComboManageRequest(comboName, null, null, "FIXED", price, 1, 0, 0, 0, null, null, null, null, fixedItems, this.items);
                    // A null combo means a new one; otherwise the existing combo goes with the
                    // request into the update coroutine.
                    if (combo == null) {
                        SimpleListActivity.action(activity, "新增套餐", new ListActionContinuation(activity, request, null, 2));
                        return;
                    } else {
                        SimpleListActivity.action(activity, "保存套餐", new AdminRequestCoroutine(activity, combo, request, null, 1));
                        return;
                    }
                }
                return;
            default:
                Set selectedTableIds = (Set) this.primary;
                LinkedHashMap dishCounts = (LinkedHashMap) this.secondary;
                LinkedHashMap comboCounts = (LinkedHashMap) this.selection;
                ReservationItem reservation = (ReservationItem) this.target;

                SimpleListActivity screen = this.activity;
                // Only the table selection is checked; empty dish and combo maps give a
                // reservation with no items.
                if (selectedTableIds.isEmpty()) {
                    screen.toast("请至少选择一个桌台");
                } else {
                    ArrayList dishItems = new ArrayList(dishCounts.size());
                    Iterator dishEntries = dishCounts.entrySet().iterator();
                    while (dishEntries.hasNext()) {
                        Map.Entry dishEntry = (Map.Entry) dishEntries.next();
                        // Dish lines carry the id in the first slot and null in the second, and
                        // the combo lines below do the reverse; quantities become doubles, so 3
                        // becomes 3.0.
                        dishItems.add(new ReservationItemRequest((Long) dishEntry.getKey(), null, ((Number) dishEntry.getValue()).doubleValue(), CollectionsKt.emptyList()));
                    }
                    ArrayList comboItems = new ArrayList(comboCounts.size());
                    Iterator comboEntries = comboCounts.entrySet().iterator();
                    while (comboEntries.hasNext()) {
                        Map.Entry comboEntry = (Map.Entry) comboEntries.next();
                        comboItems.add(new ReservationItemRequest(null, (Long) comboEntry.getKey(), ((Number) comboEntry.getValue()).doubleValue(), CollectionsKt.emptyList()));
                    }
                    // Dish lines come first, then combo lines, each group in its map's insertion
                    // order.
                    List reservationItems = CollectionsKt.plus((Collection) dishItems, (Iterable) comboItems);
                    ArrayList inputs = this.items;
                    // Fixed form order: 0 contact name, 1 phone, 2 party size, 3 date, 4 start
                    // time, 5 end time, 6 remark. The list must hold at least seven EditTexts in
                    // this order.
                    String contactName = ((EditText) inputs.get(0)).getText().toString();
                    String phone = ((EditText) inputs.get(1)).getText().toString();
                    Integer partyCount = StringsKt.toIntOrNull(((EditText) inputs.get(2)).getText().toString());
                    // A party size that is empty or not a whole number is sent as 1.
                    int partySize = partyCount != null ? partyCount.intValue() : 1;
                    String reservationDate = ((EditText) inputs.get(3)).getText().toString();
                    String startTime = ((EditText) inputs.get(4)).getText().toString();
                    String endTime = ((EditText) inputs.get(5)).getText().toString();
                    List tableIds = CollectionsKt.toList(selectedTableIds);
                    String remark = ((EditText) inputs.get(6)).getText().toString();
                    ReservationRequest reservationRequest = new ReservationRequest(contactName, phone, Integer.valueOf(partySize), reservationDate, startTime, endTime, tableIds, "NORMAL", null, remark, reservationItems);
                    // A null reservation creates a new one; otherwise it is passed with the
                    // request to the update coroutine.
                    if (reservation == null) {
                        SimpleListActivity.action(screen, "新增预订", new ListActionContinuation(screen, reservationRequest, null, 8));
                        return;
                    } else {
                        SimpleListActivity.action(screen, "保存预订", new AdminRequestCoroutine(screen, reservation, reservationRequest, null, 7));
                        return;
                    }
                }
                return;
        }
    }
}
