/*
 * Implements a one-argument Kotlin function whose behaviour is fixed by a mode and which acts on
 * shared state of an add-items activity: the dish adapter's selectedQuantities map and the
 * activity's comboQuantities and comboOverrides maps. The selection and combo-count branches write
 * those maps and then ask the activity to refresh. The edit branch inflates a dialog layout, looks
 * up each child view in turn, and works on a list of lines (a copy when overrides exist) and a
 * shared quantity holder. Only its save button writes these back to the activity. Every branch
 * that completes returns Unit.
 */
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
public final class AddItemsCallback implements Function1<Object, Object> {
    public final int mode;
    public final AddItemsActivity activity;

    public AddItemsCallback(AddItemsActivity addItemsActivity, int mode) {
        this.mode = mode;
        this.activity = addItemsActivity;
    }

    /**
     * The argument is cast to MenuDish in mode 0 and to Combo in every other mode, so passing the
     * wrong type throws ClassCastException.
     */
    @Override
    public final Object invoke(Object arg) {
        AddItemsActivity addItemsActivity = this.activity;
        // Returned by each branch that completes, because the Kotlin function type needs a result
        // object even when there is nothing to report.
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                MenuDish menuDish = (MenuDish) arg;
                MenuDishAdapter dishSelectAdapter = addItemsActivity.adapter;
                // The adapter field is read directly, so an unset adapter throws
                // NullPointerException here.
                Double quantity = (Double) dishSelectAdapter.selectedQuantities.get(menuDish.getId());
                // A dish opened for tasting options is selected with quantity 1 first
                if ((quantity != null ? quantity.doubleValue() : 0.0d) <= 0.0d) {
                    dishSelectAdapter.selectedQuantities.put(menuDish.getId(), Double.valueOf(1.0d));
                    // Reports the new quantity to the activity as it would any other change. This
                    // is skipped when the dish already has a positive quantity, so 2.0 stays 2.0.
                    addItemsActivity.onDishQuantityChanged(menuDish, 1.0d);
                }
                // The taste dialog opens whether or not the quantity was just set.
                addItemsActivity.showTasteDialog(menuDish);
                return unit;
            case 1:
                Combo combo = (Combo) arg;
                LinkedHashMap counts = addItemsActivity.comboQuantities;
                Integer current = (Integer) counts.get(combo.getId());
                int count = current != null ? current.intValue() : 0;
                // Going from 1, or from an absent entry, removes both the count and the combo's
                // item overrides, so a later add starts again from the default items. For example,
                // a count of 3 becomes 2.
                if (count <= 1) {
                    counts.remove(Long.valueOf(combo.getId()));
                    addItemsActivity.comboOverrides.remove(Long.valueOf(combo.getId()));
                } else {
                    // Decrements in place and keeps the combo's overrides, so edited lines still
                    // apply to the combos that remain.
                    counts.put(combo.getId(), Integer.valueOf(count - 1));
                }
                // Runs after the map change, so the refresh sees the updated count or the removed
                // entry.
                addItemsActivity.refreshComboAdapter();
                return unit;
            case 2:
                Combo added = (Combo) arg;
                LinkedHashMap addCounts = addItemsActivity.comboQuantities;
                HashMap overrides = addItemsActivity.comboOverrides;
                // Overrides are seeded from the default items only when none exist, so
                // replacements made earlier survive further adds.
                if (overrides.get(added.getId()) == null) {
                    overrides.put(added.getId(), AddItemsActivity.flattenComboItems(added));
                }
                Long id = added.getId();
                Integer previous = (Integer) addCounts.get(added.getId());
                // A missing count is treated as 0, so the first add stores 1.
                addCounts.put(id, Integer.valueOf((previous != null ? previous.intValue() : 0) + 1));
                addItemsActivity.refreshComboAdapter();
                return unit;
            default:
                Combo edited = (Combo) arg;
                // Inflates with a null parent and attachToRoot false, so root is the layout's own
                // top view. It is later cast to LinearLayout.
                View root = addItemsActivity.getLayoutInflater().inflate(2131427394, null, false);
                // Tracks the view id that is looked up, for the error message when it is missing
                int missingId = 2131230835;
                MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131230835);
                if (saveButton != null) {
                    // Each successful lookup moves missingId on to the next id before that lookup
                    // runs. When the chain stops at a null, missingId names exactly the view that
                    // was not found.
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
                                                    // Built only after all nine lookups succeed. Root is
                                                    // cast to LinearLayout, so a different top-level
                                                    // view type throws ClassCastException.
                                                    DialogComboEditBinding form = new DialogComboEditBinding((LinearLayout) root, saveButton,
                                                            cancelButton, minusButton, plusButton, itemsLayout, countText, priceText,
                                                            nameText, totalText);
                                                    nameText.setText(edited.getName());
                                                    // Formats the combo price with two decimals, so 25.5
                                                    // shows as ¥25.50. String.format without a locale
                                                    // uses the default format locale.
                                                    priceText.setText(String.format("套餐价 ¥%.2f · 点「换」替换套餐内菜品", new Object[]{Double.valueOf(edited.getComboPrice())}));
                                                    List overridden = (List) addItemsActivity.comboOverrides.get(edited.getId());
                                                    // Uses the stored overrides when present, otherwise
                                                    // the combo's default items.
                                                    ArrayList<EditLine> lines = overridden != null ? new ArrayList<>(overridden) : AddItemsActivity.flattenComboItems(edited);
                                                    // A mutable int holder passed by reference to the
                                                    // renderer and to both quantity listeners. The save
                                                    // handler reads whatever value they leave in it.
                                                    Ref.IntRef quantityRef = new Ref.IntRef();
                                                    Integer stored = (Integer) addItemsActivity.comboQuantities.get(edited.getId());
                                                    int storedCount = stored != null ? stored.intValue() : 0;
                                                    // The starting quantity is the current count but
                                                    // never below 1. No count or a count of 0 gives 1,
                                                    // and a count of 3 gives 3.
                                                    quantityRef.element = storedCount >= 1 ? storedCount : 1;
                                                    ArrayList<EditLine> baseItems = AddItemsActivity.flattenComboItems(edited);
                                                    // defaultTotal totals the default items at their dish prices
                                                    // and ignores any overrides. For example, one dish
                                                    // at 12.00 and two at 8.00 give 28.00.
                                                    double defaultTotal = 0.0;
                                                    for (EditLine next : baseItems) {
                                                        // Each line's dish price is multiplied by its
                                                        // quantity and added up. A combo with no items gives
                                                        // 0.0.
                                                        defaultTotal += addItemsActivity.dishPrice(next.dishId) * next.quantity;
                                                    }
                                                    // Receives the working lines, the form, the quantity
                                                    // holder and defaultTotal, which are the same values
                                                    // the minus and plus listeners receive.
                                                    AddItemsActivity.renderComboItems((LinearLayout) form.itemsLayout, addItemsActivity, lines, form, quantityRef, edited, defaultTotal);
                                                    ((MaterialButton) form.minusButton).setOnClickListener(new QuantityClickListener(quantityRef, form, edited, lines, defaultTotal, addItemsActivity, 1));
                                                    ((MaterialButton) form.plusButton).setOnClickListener(new QuantityClickListener(quantityRef, form, edited, lines, defaultTotal, addItemsActivity, 0));
                                                    // The dialog's whole content is the inflated root.
                                                    // The form's own buttons, not dialog buttons, drive
                                                    // save and cancel.
                                                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(addItemsActivity);
                                                    builder.setView((LinearLayout) form.root);
                                                    // The dialog must exist before the cancel and save
                                                    // listeners are set, because both lambdas capture it
                                                    // in order to dismiss it.
                                                    AlertDialog dialog = builder.create();
                                                    ((MaterialButton) form.cancelButton).setOnClickListener(v -> dialog.dismiss());
                                                    ((MaterialButton) form.saveButton).setOnClickListener(v -> { addItemsActivity.comboQuantities.put(edited.getId(), quantityRef.element); addItemsActivity.comboOverrides.put(edited.getId(), lines); addItemsActivity.refreshCombos(); dialog.dismiss(); });
                                                    // Nothing reaches the activity until save is tapped.
                                                    // Cancel only dismisses, leaving the stored count
                                                    // and overrides as they were.
                                                    dialog.show();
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
                // Thrown when the dialog opens, with the resource name of the first missing view,
                // rather than failing later on a null view.
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
