/*
 * Routes taps on the add-items screen to one action chosen by a fixed mode: close the screen, turn
 * combo mode off or on, submit the order, or reload the combo or dish list. Submitting reads the
 * dish adapter's quantities and checked flags, plus the activity's dishes, taste selections, combo
 * counts and combo overrides. It first checks that each ordered dish has its required taste groups
 * filled, then turns dishes and then combos into SubmitItem records. Finally it locks the submit
 * button and starts an asynchronous submit on the activity's lifecycle scope.
 */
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

public final class AddItemsButtonClickListener implements View.OnClickListener {
    /**
     * Fixed at construction: 0 closes the activity, 1 and 2 leave or enter combo mode, 3 submits,
     * and any other value reloads combos or the menu.
     */
    public final int mode;
    public final AddItemsActivity activity;

    public AddItemsButtonClickListener(AddItemsActivity addItemsActivity, int mode) {
        this.mode = mode;
        this.activity = addItemsActivity;
    }

    @Override
    public final void onClick(View view) {
        AddItemsActivity addItemsActivity = activity;
        switch (mode) {
            case 0:
                addItemsActivity.finish();
                return;
            case 1:
                addItemsActivity.setComboMode(false);
                return;
            case 2:
                addItemsActivity.setComboMode(true);
                return;
            case 3:
                // The adapter is a late-initialised property, so a submit tap before it has been
                // set throws an uninitialized-property exception here.
                MenuDishAdapter menuDishAdapter = addItemsActivity.adapter;
                if (menuDishAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    menuDishAdapter = null;
                }
                // Every selected dish must have its required taste groups chosen
                Map selectedQuantities = menuDishAdapter.selectedQuantities;
                // Keeps only dishes with a positive quantity, in the source map's order; e.g. {5 →
                // 2.0, 7 → 0.0} leaves only dish 5 to check.
                LinkedHashMap selected = new LinkedHashMap();
                for (Map.Entry entry : (Set<Map.Entry>) selectedQuantities.entrySet()) {
                    if (((Number) entry.getValue()).doubleValue() > 0.0) {
                        selected.put(entry.getKey(), entry.getValue());
                    }
                }
                for (Number selectedId : (Iterable<Number>) selected.keySet()) {
                    long dishId = selectedId.longValue();
                    // Linear search of allDishes by id; an id with no matching dish is skipped by
                    // this check.
                    Iterator dishes = ((Iterable) addItemsActivity.allDishes).iterator();
                    Object found;
                    while (true) {
                        if (!dishes.hasNext()) {
                            found = null;
                            break;
                        }
                        Object next = dishes.next();
                        if (((MenuDish) next).getId() == dishId) {
                            found = next;
                            break;
                        }
                    }
                    MenuDish menuDish = (MenuDish) found;
                    if (menuDish != null) {
                        // Runs before the selections are read; if no map is stored for the dish,
                        // the empty map below makes every required group count as unfilled.
                        addItemsActivity.ensureTasteSelections(menuDish);
                        Map selections = (Map) addItemsActivity.tasteSelections.get(Long.valueOf(menuDish.getId()));
                        if (selections == null) {
                            selections = MapsKt.emptyMap();
                        }
                        Iterator groups = menuDish.getTasteGroups().iterator();
                        Object missing;
                        // Stops at the first group that is required and has no chosen options,
                        // whether absent or an empty list; optional groups never stop the search,
                        // so missing ends null when all required groups are filled.
                        while (true) {
                            if (!groups.hasNext()) {
                                missing = null;
                                break;
                            }
                            missing = groups.next();
                            MenuTasteGroup group = (MenuTasteGroup) missing;
                            if (group.getRequired()) {
                                Collection chosen = (Collection) selections.get(group.getId());
                                if (chosen == null || chosen.isEmpty()) {
                                    break;
                                }
                            }
                        }
                        MenuTasteGroup missingGroup = (MenuTasteGroup) missing;
                        // One unfilled group aborts the whole submit: a short toast names the dish
                        // and the group, the taste dialog for that dish opens, and nothing is
                        // sent.
                        if (missingGroup != null) {
                            Toast.makeText(addItemsActivity, menuDish.getName() + "：请选择" + missingGroup.getName(), Toast.LENGTH_SHORT).show();
                            addItemsActivity.showTasteDialog(menuDish);
                            return;
                        }
                    }
                }
                MenuDishAdapter itemsAdapter = addItemsActivity.adapter;
                if (itemsAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    itemsAdapter = null;
                }
                Map quantities = itemsAdapter.selectedQuantities;
                LinkedHashMap positive = new LinkedHashMap();
                for (Map.Entry entry : (Set<Map.Entry>) quantities.entrySet()) {
                    if (((Number) entry.getValue()).doubleValue() > 0.0) {
                        positive.put(entry.getKey(), entry.getValue());
                    }
                }
                // One SubmitItem per positive dish, in map order, carrying the quantity, the taste
                // summary text and the checked flag, with the combo fields left null.
                Collection dishItems = new ArrayList(positive.size());
                for (Map.Entry entry : (Set<Map.Entry>) positive.entrySet()) {
                    long itemDishId = ((Number) entry.getKey()).longValue();
                    double quantity = ((Number) entry.getValue()).doubleValue();
                    Iterator dishes = ((Iterable) addItemsActivity.allDishes).iterator();
                    Object match;
                    while (true) {
                        if (!dishes.hasNext()) {
                            match = null;
                            break;
                        }
                        match = dishes.next();
                        if (((MenuDish) match).getId() == itemDishId) {
                            break;
                        }
                    }
                    MenuDish itemDish = (MenuDish) match;
                    if (itemDish != null) {
                        String summary = addItemsActivity.tasteSummary(itemDish);
                        MenuDishAdapter checkedAdapter = addItemsActivity.adapter;
                        if (checkedAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            checkedAdapter = null;
                        }
                        Boolean checkedState = (Boolean) checkedAdapter.checkedStates.get(itemDishId);
                        // A dish with no checkedStates entry counts as unchecked.
                        boolean checked = checkedState != null ? checkedState.booleanValue() : false;
                        dishItems.add(new SubmitItem(Long.valueOf(itemDishId), quantity, summary, checked, null, null, null));
                    } else {
                        // Unlike the taste check above, a selected id missing from allDishes here
                        // throws NoSuchElementException, and no items are sent.
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                }
                LinkedHashMap comboQuantities = addItemsActivity.comboQuantities;
                LinkedHashMap positiveCombos = new LinkedHashMap();
                for (Map.Entry entry : (Set<Map.Entry>) comboQuantities.entrySet()) {
                    // Combo counts are whole numbers; only counts above zero become items.
                    if (((Number) entry.getValue()).intValue() > 0) {
                        positiveCombos.put(entry.getKey(), entry.getValue());
                    }
                }
                Collection comboItems = new ArrayList(positiveCombos.size());
                for (Map.Entry comboEntry : (Set<Map.Entry>) positiveCombos.entrySet()) {
                    long comboId = ((Number) comboEntry.getKey()).longValue();
                    int comboCount = ((Number) comboEntry.getValue()).intValue();
                    // Lines come from a stored per-combo override if there is one, else from the
                    // combo's flattened contents, else an empty list when the combo id is unknown.
                    List<EditLine> editLines = (List) addItemsActivity.comboOverrides.get(Long.valueOf(comboId));
                    if (editLines == null) {
                        Combo combo = (Combo) addItemsActivity.getCombosById().get(Long.valueOf(comboId));
                        editLines = combo != null ? AddItemsActivity.flattenComboItems(combo) : null;
                        if (editLines == null) {
                            editLines = new ArrayList<>();
                        }
                    }
                    Collection lines = new ArrayList(editLines.size());
                    for (EditLine editLine : editLines) {
                        lines.add(new ComboLine(editLine.dishId, editLine.quantity));
                    }
                    // A combo item has no dish id, uses its count as a double quantity, an empty
                    // taste summary and an unchecked flag, and carries its combo id and dish
                    // lines.
                    comboItems.add(new SubmitItem(null, (double) comboCount, "", false, Long.valueOf(comboId), null, (List) lines));
                }
                // Dish items always come before combo items in the submitted list.
                ArrayList items = new ArrayList(dishItems); items.addAll(comboItems);
                // With nothing selected, a toast asks the user to pick dishes or combos first, and
                // no request starts.
                if (items.isEmpty()) {
                    Toast.makeText(addItemsActivity, "请先选择菜品或套餐", Toast.LENGTH_SHORT).show();
                } else {
                    ActivityAddItemsBinding addItemsBinding = addItemsActivity.binding;
                    if (addItemsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        addItemsBinding = null;
                    }
                    // Disabled before launching so a second tap cannot start another submit while
                    // this one runs; nothing in this method re-enables it.
                    addItemsBinding.submitButton.setEnabled(false);
                    ActivityAddItemsBinding labelBinding = addItemsActivity.binding;
                    if (labelBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        labelBinding = null;
                    }
                    // For a multi-table order the label includes the table count (e.g. 3 table ids
                    // put 3 in the label); otherwise it shows a plain submitting label.
                    labelBinding.submitButton.setText(addItemsActivity.isMultiTable() ? "正在为 " + addItemsActivity.tableIds.size() + " 桌下单..." : "正在提交...");
                    // Runs submitItems in the activity's lifecycle scope, so the work is cancelled
                    // if the activity is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(addItemsActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> SubmitItemsTaskKt.submitItems(addItemsActivity, items, c));
                }
                return;
            default:
                // Any unlisted mode reloads whichever list matches the current combo mode.
                if (addItemsActivity.comboMode) {
                    addItemsActivity.loadCombos();
                } else {
                    addItemsActivity.loadMenu();
                }
                return;
        }
    }
}
