package app.staff.handlers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.restaurant.os.staff.databinding.DialogComboEditBinding;
import com.google.android.material.button.MaterialButton;
import com.restaurant.os.staff.model.Combo;
import com.restaurant.os.staff.model.MenuDish;
import com.restaurant.os.staff.ui.AddItemsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import app.support.ViewBindings;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Mode 0 opens the taste dialog for a dish, mode 1 removes one combo, mode 2 adds one combo, and
 * any other value opens the combo edit dialog.
 */
public final class AddItemsHandler implements Function1<Object, Object> {
    public final int mode;
    public final AddItemsActivity activity;

    public AddItemsHandler(AddItemsActivity addItemsActivity, int i) {
        this.mode = i;
        this.activity = addItemsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        AddItemsActivity addItemsActivity = this.activity;
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                MenuDish menuDish = (MenuDish) obj;
                int i = AddItemsActivity.DEFAULT_INDEX;
                MenuDishAdapter dishSelectAdapter = addItemsActivity.adapter;
                Double d = (Double) dishSelectAdapter.selectedQuantities.get(menuDish.getId());
                // A dish opened for tasting options is selected with quantity 1 first
                if ((d != null ? d.doubleValue() : 0.0d) <= 0.0d) {
                    MenuDishAdapter dishSelectAdapter2 = addItemsActivity.adapter;
                    dishSelectAdapter2.selectedQuantities.put(menuDish.getId(), Double.valueOf(1.0d));
                    addItemsActivity.onDishQuantityChanged2(menuDish, 1.0d);
                }
                addItemsActivity.showTasteDialog(menuDish);
                return unit;
            case 1:
                Combo combo = (Combo) obj;
                int i2 = AddItemsActivity.DEFAULT_INDEX;
                LinkedHashMap linkedHashMap = addItemsActivity.comboQuantities;
                Integer num = (Integer) linkedHashMap.get(combo.getId());
                int intValue = num != null ? num.intValue() : 0;
                // Going from 1, or from an absent entry, removes both the count and the combo's
                // item overrides, so a later add starts again from the default items. For example,
                // a count of 3 becomes 2.
                if (intValue <= 1) {
                    linkedHashMap.remove(Long.valueOf(combo.getId()));
                    addItemsActivity.comboOverrides.remove(Long.valueOf(combo.getId()));
                } else {
                    linkedHashMap.put(combo.getId(), Integer.valueOf(intValue - 1));
                }
                addItemsActivity.refreshComboAdapter();
                return unit;
            case 2:
                Combo combo2 = (Combo) obj;
                int i3 = AddItemsActivity.DEFAULT_INDEX;
                LinkedHashMap linkedHashMap2 = addItemsActivity.comboQuantities;
                HashMap hashMap = addItemsActivity.comboOverrides;
                // Overrides are seeded from the default items only when none exist, so
                // replacements made earlier survive further adds.
                if (hashMap.get(combo2.getId()) == null) {
                    hashMap.put(combo2.getId(), AddItemsActivity.flattenComboItems(combo2));
                }
                Long id = combo2.getId();
                Integer num2 = (Integer) linkedHashMap2.get(combo2.getId());
                // A missing count is treated as 0, so the first add stores 1.
                linkedHashMap2.put(id, Integer.valueOf((num2 != null ? num2.intValue() : 0) + 1));
                addItemsActivity.refreshComboAdapter();
                return unit;
            default:
                Combo combo3 = (Combo) obj;
                int i4 = AddItemsActivity.DEFAULT_INDEX;
                AddItemsActivity addItemsActivity2 = this.activity;
                View root = addItemsActivity2.getLayoutInflater().inflate(2131427394, null, false);
                // Tracks the view id that is looked up, for the error message when it is missing
                int missingId = 2131230835;
                MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131230835);
                if (saveButton != null) {
                    missingId = 2131230836;
                    MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131230836);
                    if (cancelButton != null) {
                        missingId = 2131230837;
                        MaterialButton minusButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131230837);
                        if (minusButton != null) {
                            missingId = 2131230838;
                            MaterialButton plusButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131230838);
                            if (plusButton != null) {
                                missingId = 2131231038;
                                LinearLayout itemsLayout = (LinearLayout) ViewBindings.findChildViewById(root, 2131231038);
                                if (itemsLayout != null) {
                                    missingId = 2131231382;
                                    TextView countText = (TextView) ViewBindings.findChildViewById(root, 2131231382);
                                    if (countText != null) {
                                        missingId = 2131231383;
                                        TextView priceText = (TextView) ViewBindings.findChildViewById(root, 2131231383);
                                        if (priceText != null) {
                                            missingId = 2131231384;
                                            TextView nameText = (TextView) ViewBindings.findChildViewById(root, 2131231384);
                                            if (nameText != null) {
                                                missingId = 2131231385;
                                                TextView totalText = (TextView) ViewBindings.findChildViewById(root, 2131231385);
                                                if (totalText != null) {
                                                    DialogComboEditBinding inflate = new DialogComboEditBinding((LinearLayout) root, saveButton,
                                                            cancelButton, minusButton, plusButton, itemsLayout, countText, priceText,
                                                            nameText, totalText);
                                                    nameText.setText(combo3.getName());
                                                    priceText.setText(String.format("套餐价 ¥%.2f · 点「换」替换套餐内菜品", new Object[]{Double.valueOf(combo3.getComboPrice())}));
                                                    List list = (List) addItemsActivity2.comboOverrides.get(combo3.getId());
                                                    // Uses the stored overrides when present, otherwise
                                                    // the combo's default items.
                                                    ArrayList<EditLine> copyOf = list != null ? new ArrayList<>(list) : AddItemsActivity.flattenComboItems(combo3);
                                                    Ref.IntRef intRef = new Ref.IntRef();
                                                    Integer num3 = (Integer) addItemsActivity2.comboQuantities.get(combo3.getId());
                                                    int intValue2 = num3 != null ? num3.intValue() : 0;
                                                    // The starting quantity is the current count but
                                                    // never below 1. No count or a count of 0 gives 1,
                                                    // and a count of 3 gives 3.
                                                    intRef.element = intValue2 >= 1 ? intValue2 : 1;
                                                    ArrayList<EditLine> baseItems = AddItemsActivity.flattenComboItems(combo3);
                                                    // d2 totals the default items at their dish prices
                                                    // and ignores any overrides. For example, one dish
                                                    // at 12.00 and two at 8.00 give 28.00.
                                                    double d2 = 0.0;
                                                    for (EditLine next : baseItems) {
                                                        d2 += addItemsActivity2.dishPrice(next.dishId) * next.quantity;
                                                    }
                                                    AddItemsActivity.renderComboItems((LinearLayout) inflate.itemsLayout, addItemsActivity2, copyOf, inflate, intRef, combo3, d2);
                                                    ((MaterialButton) inflate.minusButton).setOnClickListener(new QuantityClickListener(intRef, inflate, combo3, copyOf, d2, addItemsActivity2, 1));
                                                    ((MaterialButton) inflate.plusButton).setOnClickListener(new QuantityClickListener(intRef, inflate, combo3, copyOf, d2, addItemsActivity2, 0));
                                                    MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(addItemsActivity2);
                                                    materialAlertDialogBuilder.setView((LinearLayout) inflate.root);
                                                    AlertDialog create = materialAlertDialogBuilder.create();
                                                    ((MaterialButton) inflate.cancelButton).setOnClickListener(v -> create.dismiss());
                                                    ((MaterialButton) inflate.saveButton).setOnClickListener(v -> { addItemsActivity2.comboQuantities.put(combo3.getId(), intRef.element); addItemsActivity2.comboOverrides.put(combo3.getId(), copyOf); addItemsActivity2.refreshCombos(); create.dismiss(); });
                                                    create.show();
                                                    return unit;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null. The message names the resource of that
                // view.
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /** The name ComboClickListener calls this by. */
    public final Object e(Object obj) {
        return invoke(obj);
    }
}
