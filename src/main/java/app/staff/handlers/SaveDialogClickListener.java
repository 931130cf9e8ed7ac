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

/**
 * Handles the confirm button of three different save dialogs, picked by the constructor used. The
 * untyped fields hold different types in each mode, so onClick's casts only match the constructor
 * that set that mode.
 */
public final class SaveDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;

    public final Object primary;

    public final Object secondary;

    public final Object selection;

    public final SimpleListActivity activity;

    public final ArrayList items;

    public final Object target;

    // --- [ constructors ] ---

    public SaveDialogClickListener(EditText editText, EditText editText2, LinkedHashMap copy, SimpleListActivity simpleListActivity, ArrayList arrayList, Combo combo) {
        this.mode = 1;
        this.primary = editText;
        this.secondary = editText2;
        this.selection = copy;
        this.activity = simpleListActivity;
        this.items = arrayList;
        this.target = combo;
    }

    /**
     * Mode 0 adds a combo option group. The set holds the picked candidate dish ids.
     */
    public SaveDialogClickListener(EditText editText, LinkedHashSet copy, SimpleListActivity simpleListActivity, ArrayList arrayList, EditText editText2, ReloadTask reloadTask) {
        this.mode = 0;
        this.primary = editText;
        this.selection = copy;
        this.activity = simpleListActivity;
        this.items = arrayList;
        this.secondary = editText2;
        this.target = reloadTask;
    }

    /**
     * Mode 2 saves a reservation. It takes the chosen table ids, the dish and combo count maps,
     * and a list of at least seven EditTexts.
     */
    public SaveDialogClickListener(Set set, SimpleListActivity simpleListActivity, LinkedHashMap copy, LinkedHashMap copy2, ArrayList arrayList, ReservationItem reservationItem) {
        this.mode = 2;
        this.primary = set;
        this.activity = simpleListActivity;
        this.secondary = copy;
        this.selection = copy2;
        this.items = arrayList;
        this.target = reservationItem;
    }

    /**
     * Mode 2 as the reservation editor builds it: the same maps and inputs under their general
     * types (they are a LinkedHashMap and an ArrayList at run time).
     */
    public SaveDialogClickListener(Set set, SimpleListActivity simpleListActivity, Map copy, Map copy2, List list, ReservationItem reservationItem) {
        this(set, simpleListActivity, (LinkedHashMap) copy, (LinkedHashMap) copy2, (ArrayList) list, reservationItem);
    }

    // --- [ callbacks ] ---

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // 0: combo option group, 1: combo, 2: reservation
        switch (this.mode) {
            case 0:
                EditText nameInput = (EditText) this.primary;
                LinkedHashSet selectedIds = (LinkedHashSet) this.selection;
                EditText priceInput = (EditText) this.secondary;
                ReloadTask reload = (ReloadTask) this.target;

                // Shows a toast and adds nothing when the group name is blank or no dish is
                // picked. The dialog still closes.
                if (StringsKt.isBlank(nameInput.getText()) || selectedIds.isEmpty()) {
                    this.activity.toast("请填写组名并选择候选菜");
                } else {
                    String name = nameInput.getText().toString();
                    // Empty or non-numeric text falls back to 1.
                    Integer selectCount = StringsKt.toIntOrNull(priceInput.getText().toString());
                    int intValue = selectCount != null ? selectCount.intValue() : 1;
                    ArrayList<ComboManageOptionItem> optionItems = new ArrayList<>(selectedIds.size());
                    // The LinkedHashSet keeps insertion order, so the option items follow the
                    // order the dishes were picked.
                    Iterator it = selectedIds.iterator();
                    while (it.hasNext()) {
                        long dishId = ((Number) it.next()).longValue();
                        optionItems.add(new ComboManageOptionItem(dishId, 1, 0.0d, 0));
                    }
                    this.items.add(new ComboManageOptionGroup(name, intValue, 0, optionItems));
                    // Called only after the group is appended, so the refreshed view includes it.
                    reload.reload();
                }
                return;
            case 1:
                EditText nameInput2 = (EditText) this.primary;
                EditText priceInput2 = (EditText) this.secondary;
                LinkedHashMap selectedIds2 = (LinkedHashMap) this.selection;
                Combo combo = (Combo) this.target;

                SimpleListActivity activity = this.activity;
                Double parsedPrice = StringsKt.toDoubleOrNull(priceInput2.getText().toString());
                // Rejects a blank name, an empty selection, or a price that is missing,
                // non-numeric, zero or negative.
                if (StringsKt.isBlank(nameInput2.getText()) || (parsedPrice != null ? parsedPrice.doubleValue() : 0.0d) <= 0.0d || selectedIds2.isEmpty()) {
                    activity.toast("请填写名称、价格并选择固定菜品");
                } else {
                    String name2 = nameInput2.getText().toString();
                    // Reached only when the same text already parsed to a positive number above.
                    double price = Double.parseDouble(priceInput2.getText().toString());
                    ArrayList fixedItems = new ArrayList(selectedIds2.size());
                    Iterator it2 = selectedIds2.entrySet().iterator();
                    while (it2.hasNext()) {
                        Map.Entry entry = (Map.Entry) it2.next();
                        // Each map entry becomes one fixed item, using the key as the dish id and
                        // the value as the quantity.
                        fixedItems.add(new ComboManageFixedItem(((Number) entry.getKey()).longValue(), ((Number) entry.getValue()).intValue()));
                    }
                    ComboManageRequest request = new ComboManageRequest(name2, null, null, "FIXED", price, 1, 0, 0, 0, null, null, null, null, fixedItems, this.items);
                    // With no existing combo the request creates one. Otherwise it saves changes
                    // to the given combo.
                    if (combo == null) {
                        SimpleListActivity.action(activity, "新增套餐", new ListActionContinuation(activity, request, null, 2));
                        return;
                    } else {
                        SimpleListActivity.action(activity, "保存套餐", new AdminRequestCoroutine(activity, combo, request, null, 1));
                        return;
                    }
                }
                return;
            // Any mode other than 0 or 1 is treated as a reservation.
            default:
                Set selectedTableIds = (Set) this.primary;
                LinkedHashMap dishCounts = (LinkedHashMap) this.secondary;
                LinkedHashMap comboCounts = (LinkedHashMap) this.selection;
                ReservationItem reservation = (ReservationItem) this.target;

                SimpleListActivity activity2 = this.activity;
                if (selectedTableIds.isEmpty()) {
                    activity2.toast("请至少选择一个桌台");
                } else {
                    ArrayList dishItems = new ArrayList(dishCounts.size());
                    Iterator it3 = dishCounts.entrySet().iterator();
                    while (it3.hasNext()) {
                        Map.Entry dishEntry = (Map.Entry) it3.next();
                        // A dish line carries only the dish id, with the combo id left null. The
                        // count is sent as a double.
                        dishItems.add(new ReservationItemRequest((Long) dishEntry.getKey(), null, ((Number) dishEntry.getValue()).doubleValue(), CollectionsKt.emptyList()));
                    }
                    ArrayList comboItems = new ArrayList(comboCounts.size());
                    Iterator it4 = comboCounts.entrySet().iterator();
                    while (it4.hasNext()) {
                        Map.Entry comboEntry = (Map.Entry) it4.next();
                        // A combo line is the mirror case: dish id null, combo id set.
                        comboItems.add(new ReservationItemRequest(null, (Long) comboEntry.getKey(), ((Number) comboEntry.getValue()).doubleValue(), CollectionsKt.emptyList()));
                    }
                    List items2 = CollectionsKt.plus((Collection) dishItems, (Iterable) comboItems);
                    ArrayList inputs = this.items;
                    // The inputs are read by fixed position, 0 to 6. Reordering the EditText list
                    // changes which field each value lands in. Fewer than seven inputs throws.
                    String contactName = ((EditText) inputs.get(0)).getText().toString();
                    String phone = ((EditText) inputs.get(1)).getText().toString();
                    Integer partyCount = StringsKt.toIntOrNull(((EditText) inputs.get(2)).getText().toString());
                    // An empty or non-numeric party count falls back to 1.
                    int intValue2 = partyCount != null ? partyCount.intValue() : 1;
                    String field3 = ((EditText) inputs.get(3)).getText().toString();
                    String field4 = ((EditText) inputs.get(4)).getText().toString();
                    String field5 = ((EditText) inputs.get(5)).getText().toString();
                    List list = CollectionsKt.toList(selectedTableIds);
                    String field6 = ((EditText) inputs.get(6)).getText().toString();
                    ReservationRequest request2 = new ReservationRequest(contactName, phone, Integer.valueOf(intValue2), field3, field4, field5, list, "NORMAL", null, field6, items2);
                    // With no existing reservation the request creates one. Otherwise it saves the
                    // given reservation.
                    if (reservation == null) {
                        SimpleListActivity.action(activity2, "新增预订", new ListActionContinuation(activity2, request2, null, 8));
                        return;
                    } else {
                        SimpleListActivity.action(activity2, "保存预订", new AdminRequestCoroutine(activity2, reservation, request2, null, 7));
                        return;
                    }
                }
                return;
        }
    }
}
