package app.staff.handlers;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.restaurant.os.staff.databinding.ActivityAddItemsBinding;
import com.restaurant.os.staff.model.Combo;
import com.restaurant.os.staff.model.ComboLine;
import com.restaurant.os.staff.model.MenuDish;
import com.restaurant.os.staff.model.MenuTasteGroup;
import com.restaurant.os.staff.model.SubmitItem;
import com.restaurant.os.staff.ui.AddItemsActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Handles the add-items buttons by mode. 0 closes the screen, 1 and 2 turn combo mode off and on,
 * 3 submits, and any other value reloads the current list.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final AddItemsActivity activity;

    public ActionClickListener(AddItemsActivity addItemsActivity, int mode) {
        this.mode = mode;
        this.activity = addItemsActivity;
    }

    @Override
    public final void onClick(View view) {
        AddItemsActivity addItemsActivity = activity;
        switch ((int) mode) {
            case 0:
                int i = AddItemsActivity.$stable;
                addItemsActivity.finish();
                return;
            case 1:
                int i2 = AddItemsActivity.$stable;
                addItemsActivity.setComboMode(false);
                return;
            case 2:
                int i3 = AddItemsActivity.$stable;
                addItemsActivity.setComboMode(true);
                return;
            case 3:
                MenuDishAdapter menuDishAdapter = addItemsActivity.adapter;
                if (menuDishAdapter == null) {
                    // The call throws, so the null assignment after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    menuDishAdapter = null;
                }
                // Every selected dish must have its required taste groups chosen
                Map selectedQuantities = menuDishAdapter.selectedQuantities;
                // Only quantities above zero count as selected. Zero entries left in the map are
                // ignored.
                LinkedHashMap selected = new LinkedHashMap();
                for (Map.Entry entry : (Set<Map.Entry>) selectedQuantities.entrySet()) {
                    if (((Number) entry.getValue()).doubleValue() > 0.0) {
                        selected.put(entry.getKey(), entry.getValue());
                    }
                }
                // Selected dishes are checked in map order. The first one missing a required taste
                // stops the submit, shows a toast and opens that dish's taste dialog.
                for (Number longValue : (Iterable<Number>) selected.keySet()) {
                    long longValue2 = longValue.longValue();
                    Iterator it = ((Iterable) addItemsActivity.allDishes).iterator();
                    Object obj2;
                    while (true) {
                        if (!it.hasNext()) {
                            obj2 = null;
                            break;
                        }
                        Object next = it.next();
                        if (((MenuDish) next).getId() == longValue2) {
                            obj2 = next;
                            break;
                        }
                    }
                    MenuDish menuDish = (MenuDish) obj2;
                    // An id with no matching dish is skipped in this check, but the build step
                    // below throws for it.
                    if (menuDish != null) {
                        AddItemsActivity addItemsActivity2 = addItemsActivity;
                        addItemsActivity2.ensureTasteSelections(menuDish);
                        Map map = (Map) addItemsActivity2.tasteSelections.get(Long.valueOf(menuDish.getId()));
                        if (map == null) {
                            // Missing selections count as empty, so every required group of this
                            // dish then fails.
                            map = MapsKt.emptyMap();
                        }
                        Iterator it2 = menuDish.getTasteGroups().iterator();
                        Object obj;
                        while (true) {
                            if (!it2.hasNext()) {
                                obj = null;
                                break;
                            }
                            obj = it2.next();
                            MenuTasteGroup menuTasteGroup = (MenuTasteGroup) obj;
                            // Optional groups never block. A required group passes only with a
                            // non-empty selection.
                            if (menuTasteGroup.getRequired()) {
                                Collection collection = (Collection) map.get(menuTasteGroup.getId());
                                if (collection == null || collection.isEmpty()) {
                                    break;
                                }
                            }
                        }
                        MenuTasteGroup menuTasteGroup2 = (MenuTasteGroup) obj;
                        if (menuTasteGroup2 != null) {
                            Toast.makeText(addItemsActivity2, menuDish.getName() + "：请选择" + menuTasteGroup2.getName(), Toast.LENGTH_SHORT).show();
                            addItemsActivity2.showTasteDialog(menuDish);
                            return;
                        }
                    }
                }
                MenuDishAdapter menuDishAdapter3 = addItemsActivity.adapter;
                if (menuDishAdapter3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    menuDishAdapter3 = null;
                }
                Map selectedQuantities2 = menuDishAdapter3.selectedQuantities;
                // The selection is filtered again from the adapter using the same
                // positive-quantity rule.
                LinkedHashMap positive = new LinkedHashMap();
                for (Map.Entry entry : (Set<Map.Entry>) selectedQuantities2.entrySet()) {
                    if (((Number) entry.getValue()).doubleValue() > 0.0) {
                        positive.put(entry.getKey(), entry.getValue());
                    }
                }
                AddItemsActivity addItemsActivity3 = addItemsActivity;
                Collection arrayList = new ArrayList(positive.size());
                for (Map.Entry entry : (Set<Map.Entry>) positive.entrySet()) {
                    long longValue3 = ((Number) entry.getKey()).longValue();
                    double doubleValue = ((Number) entry.getValue()).doubleValue();
                    Iterator it3 = ((Iterable) addItemsActivity3.allDishes).iterator();
                    Object obj3;
                    while (true) {
                        if (!it3.hasNext()) {
                            obj3 = null;
                            break;
                        }
                        obj3 = it3.next();
                        if (((MenuDish) obj3).getId() == longValue3) {
                            break;
                        }
                    }
                    MenuDish menuDish2 = (MenuDish) obj3;
                    if (menuDish2 != null) {
                        String summary = addItemsActivity3.tasteSummary2(menuDish2);
                        MenuDishAdapter menuDishAdapter4 = addItemsActivity3.adapter;
                        if (menuDishAdapter4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            menuDishAdapter4 = null;
                        }
                        Boolean bool = (Boolean) menuDishAdapter4.checkedStates.get(longValue3);
                        // A dish with no recorded checked state is sent as unchecked.
                        boolean checked = bool != null ? bool.booleanValue() : false;
                        arrayList.add(new SubmitItem(Long.valueOf(longValue3), doubleValue, summary, checked, null, null, null));
                    } else {
                        // A selected id not found in allDishes aborts the whole submit with this
                        // exception.
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                }
                LinkedHashMap comboQuantities = addItemsActivity3.comboQuantities;
                LinkedHashMap positiveCombos = new LinkedHashMap();
                for (Map.Entry entry : (Set<Map.Entry>) comboQuantities.entrySet()) {
                    // A combo counts only with an integer quantity above zero.
                    if (((Number) entry.getValue()).intValue() > 0) {
                        positiveCombos.put(entry.getKey(), entry.getValue());
                    }
                }
                Collection arrayList2 = new ArrayList(positiveCombos.size());
                for (Map.Entry entry2 : (Set<Map.Entry>) positiveCombos.entrySet()) {
                    long longValue4 = ((Number) entry2.getKey()).longValue();
                    int intValue = ((Number) entry2.getValue()).intValue();
                    // Lines come from the user's override for this combo if present, otherwise
                    // from the combo's flattened items, otherwise an empty list.
                    List<EditLine> list = (List) addItemsActivity3.comboOverrides.get(Long.valueOf(longValue4));
                    if (list == null) {
                        Combo combo = (Combo) addItemsActivity3.getCombosById().get(Long.valueOf(longValue4));
                        list = combo != null ? AddItemsActivity.flattenComboItems(combo) : null;
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                    }
                    Collection arrayList3 = new ArrayList(list.size());
                    for (EditLine editLine : list) {
                        arrayList3.add(new ComboLine(editLine.dishId, editLine.quantity));
                    }
                    // A combo item carries no dish id. Its quantity is the combo count widened to
                    // double, so 2 becomes 2.0.
                    arrayList2.add(new SubmitItem(null, (double) intValue, "", false, Long.valueOf(longValue4), null, (List) arrayList3));
                }
                ArrayList items = new ArrayList(arrayList); items.addAll(arrayList2);
                // With nothing selected, the user only gets a toast and the button stays enabled.
                if (items.isEmpty()) {
                    Toast.makeText(addItemsActivity, "请先选择菜品或套餐", Toast.LENGTH_SHORT).show();
                } else {
                    ActivityAddItemsBinding addItemsBinding = addItemsActivity.binding;
                    if (addItemsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        addItemsBinding = null;
                    }
                    // The button is disabled before the task starts so repeated taps do not launch
                    // a second submission.
                    addItemsBinding.submitButton.setEnabled(false);
                    ActivityAddItemsBinding addItemsBinding2 = addItemsActivity.binding;
                    if (addItemsBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        addItemsBinding2 = null;
                    }
                    // In multi-table mode the label includes the table count, so three tables put
                    // 3 into the message.
                    addItemsBinding2.submitButton.setText(addItemsActivity.isMultiTable() ? "正在为 " + addItemsActivity.tableIds.size() + " 桌下单..." : "正在提交...");
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(addItemsActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> SubmitItemsTaskKt.submitItems(addItemsActivity, items, c));
                }
                return;
            default:
                // Reloads whichever list is currently shown, combos or menu.
                if (addItemsActivity.comboMode) {
                    addItemsActivity.loadCombos();
                } else {
                    addItemsActivity.loadMenu();
                }
                return;
        }
    }
}
