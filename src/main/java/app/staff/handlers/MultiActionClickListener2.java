package app.staff.handlers;

import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.restaurant.os.staff.model.AdminDish;
import com.restaurant.os.staff.model.AdminDishRequest;
import com.restaurant.os.staff.model.MenuDish;
import com.restaurant.os.staff.model.MenuTasteGroup;
import com.restaurant.os.staff.model.TableItem;
import com.restaurant.os.staff.ui.AddItemsActivity;
import com.restaurant.os.staff.ui.AdminMenuActivity;
import com.restaurant.os.staff.ui.TableDetailActivity;

import databinding.DishFormBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * One listener serves three dialogs, chosen by kind. The five Object fields hold different types
 * per kind, so each case's casts must match what its constructor call passed.
 */
public final class MultiActionClickListener2 implements View.OnClickListener {
    public final int kind;

    public final Object target;
    public final Object holder;
    public final Object extra;
    public final Object extra2;
    public final Object item;
    public final h.h_2 dialog;

    public MultiActionClickListener2(Object target, Object holder, Object extra, Object extra2, Object item, h.h_2 dialog, int kind) {
        this.kind = kind;
        this.target = target;
        this.holder = holder;
        this.extra = extra;
        this.extra2 = extra2;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Taste and note dialog for one dish. Nothing is stored unless every required taste
            // group has a selection.
            case 0: {
                MenuDish dish = (MenuDish) this.target;
                AddItemsActivity activity = (AddItemsActivity) this.holder;
                LinkedHashMap selections = (LinkedHashMap) this.extra;
                EditText noteInput = (EditText) this.extra2;
                CompoundButton checkBox = (CheckBox) this.item;
                int defaultIndex = AddItemsActivity.DEFAULT_INDEX;
                // First required taste group that has nothing selected
                MenuTasteGroup missingGroup = null;
                Iterator<MenuTasteGroup> groups = dish.getTasteGroups().iterator();
                while (groups.hasNext()) {
                    MenuTasteGroup group = groups.next();
                    if (!group.getRequired()) {
                        continue;
                    }
                    Collection chosen = (Collection) selections.get(group.getId());
                    // A group missing from the map counts the same as an empty selection. The
                    // first such group is named in the toast.
                    if (chosen == null || chosen.isEmpty()) {
                        missingGroup = group;
                        break;
                    }
                }
                if (missingGroup != null) {
                    Toast.makeText(activity, "请选择" + missingGroup.getName(), 0).show();
                    // Returning here leaves the dialog open and the earlier stored tastes and note
                    // unchanged.
                    return;
                }
                HashMap selectedTastes = activity.selectedTastes;
                HashMap dishNotes = activity.dishNotes;
                Long dishId = dish.getId();
                // A fresh LinkedHashMap keeps the groups in the order they were selected.
                Map tastesCopy = new LinkedHashMap<>();
                for (Map.Entry entry : (Set<Map.Entry>) selections.entrySet()) {
                    tastesCopy.put(entry.getKey(), v1.h_2.F((Iterable) entry.getValue()));
                }
                selectedTastes.put(dishId, tastesCopy);
                String note = P1.f_2.T0(noteInput.getText().toString()).toString();
                // A blank note removes any earlier note rather than storing an empty one.
                if (P1.f_2.G0(note)) {
                    dishNotes.remove(Long.valueOf(dish.getId()));
                } else {
                    dishNotes.put(dish.getId(), note);
                }
                activity.adapter.checkedByDish.put(dish.getId(), checkBox.isChecked());
                MenuDishAdapter adapter = activity.adapter;
                long id = dish.getId();
                int position = 0;
                // Linear scan for the dish's adapter position. It ends at -1 when the dish is not
                // in the list, and then no row refresh happens.
                Iterator dishes = adapter.dishes.iterator();
                while (true) {
                    if (!dishes.hasNext()) {
                        position = -1;
                        break;
                    }
                    if (((MenuDish) dishes.next()).getId() == id) {
                        break;
                    }
                    position++;
                }
                if (position >= 0) {
                    adapter.a.d(position, 1);
                }
                // Dismissed only after the tastes, note and checked state are all stored.
                this.dialog.dismiss();
                return;
            }
            // Create or edit dish form. A null dish means a new dish.
            case 1: {
                AdminMenuActivity activity = (AdminMenuActivity) this.target;
                DishFormBinding form = (DishFormBinding) this.holder;
                ArrayList categories = (ArrayList) this.extra;
                ArrayList stations = (ArrayList) this.extra2;
                AdminDish dish = (AdminDish) this.item;
                int defaultIndex = AdminMenuActivity.DEFAULT_INDEX;
                EditText nameInput = form.nameInput;
                String name = P1.f_2.T0(nameInput.getText().toString()).toString();
                EditText priceInput = form.priceInput;
                Double price = P1.l_2.p0(P1.f_2.T0(priceInput.getText().toString()).toString());
                AdminDishRequest request;
                // Name is checked before price, so only the first invalid field gets the error and
                // focus.
                if (P1.f_2.G0(name)) {
                    nameInput.setError("请填写菜品名称");
                    nameInput.requestFocus();
                    request = null;
                } else if (price != null && !(price < 0.0)) {
                    CategoryOption category = (CategoryOption) v1.h_2.u(categories, form.categorySpinner.getSelectedItemPosition());
                    StationOption station = (StationOption) v1.h_2.u(stations, form.stationSpinner.getSelectedItemPosition());
                    // A null option at the spinner position leaves that id null in the request.
                    Long categoryId = category != null ? category.id : null;
                    Long stationId = station != null ? station.id : null;
                    double priceValue = price;
                    String unitText = P1.f_2.T0(form.unitInput.getText().toString()).toString();
                    String unit = P1.f_2.G0(unitText) ? "份" : unitText;
                    // A new dish starts with priority 0. An edited dish keeps its own.
                    Integer basePriority = dish != null ? dish.getBasePriority() : 0;
                    Integer parsedCookMinutes = P1.m_2.q0(P1.f_2.T0(form.cookMinutesInput.getText().toString()).toString());
                    int cookMinutes;
                    if (parsedCookMinutes == null) {
                        parsedCookMinutes = dish != null ? dish.getAvgCookMinutes() : null;
                        // Fall back to 8 minutes when neither the form nor the dish has a value
                        cookMinutes = parsedCookMinutes == null ? 8 : parsedCookMinutes;
                    } else {
                        cookMinutes = parsedCookMinutes;
                    }
                    Integer avgCookMinutes = cookMinutes;
                    Integer activeFlag = form.activeCheck.isChecked() ? 1 : 0;
                    // Stock values are never taken from this form. An edit keeps the dish's values
                    // and a new dish sends null.
                    Double dailyStockLimit = dish != null ? dish.getDailyStockLimit() : null;
                    Double remainingStock = dish != null ? dish.getRemainingStock() : null;
                    Integer availableFlag = form.availableCheck.isChecked() ? 1 : 0;
                    Integer featuredFlag = form.featuredCheck.isChecked() ? 1 : 0;
                    Integer parsedSortOrder = P1.m_2.q0(P1.f_2.T0(form.sortOrderInput.getText().toString()).toString());
                    int sortOrderValue = 0;
                    // Sort order comes from the form, then the dish, then 0.
                    if (parsedSortOrder == null) {
                        parsedSortOrder = dish != null ? dish.getSortOrder() : null;
                        if (parsedSortOrder != null) {
                            sortOrderValue = parsedSortOrder;
                        }
                    } else {
                        sortOrderValue = parsedSortOrder;
                    }
                    Integer sortOrder = sortOrderValue;
                    String descriptionText = P1.f_2.T0(form.descriptionInput.getText().toString()).toString();
                    String description = P1.f_2.G0(descriptionText) ? null : descriptionText;
                    request = new AdminDishRequest(name, categoryId, stationId, priceValue, unit, basePriority, avgCookMinutes,
                            activeFlag, dailyStockLimit, remainingStock, availableFlag, featuredFlag, sortOrder, description,
                            null, 16384, null);
                } else {
                    priceInput.setError("请输入正确的销售价格");
                    priceInput.requestFocus();
                    request = null;
                }
                // A null request means validation failed, so the form stays open.
                if (request != null) {
                    Long dishId = dish != null ? Long.valueOf(dish.getId()) : null;
                    Q1.w_2.h(androidx.lifecycle.L_2.d(activity), null, new AdminDishSaveTask(dishId, activity, request, null), 3);
                    // The form reference is cleared before dismissing, while the save runs on the
                    // activity's lifecycle scope.
                    activity.activeDishForm = null;
                    this.dialog.dismiss();
                }
                return;
            }
            // Void item dialog. A reason is required.
            default: {
                O.l_2 refs = (O.l_2) this.target;
                Button confirmButton = (Button) this.holder;
                Button cancelButton = (Button) this.extra;
                TableDetailActivity activity = (TableDetailActivity) this.extra2;
                TableItem tableItem = (TableItem) this.item;
                int defaultIndex = TableDetailActivity.DEFAULT_INDEX;
                TextInputEditText reasonInput = (TextInputEditText) refs.a_3;
                TextInputLayout reasonLayout = (TextInputLayout) refs.b;
                Editable text = reasonInput.getText();
                String trimmed = text != null ? P1.f_2.T0(text.toString()).toString() : null;
                String reason = trimmed == null ? "" : trimmed;
                if (P1.f_2.G0(reason)) {
                    reasonLayout.setError("请填写退菜原因");
                    reasonInput.requestFocus();
                } else {
                    reasonLayout.setError(null);
                    // Both buttons are disabled and the progress bar shown before the task starts,
                    // so repeated taps cannot launch a second void.
                    confirmButton.setEnabled(false);
                    cancelButton.setEnabled(false);
                    confirmButton.setText("正在退菜…");
                    ((LinearProgressIndicator) refs.c).setVisibility(0);
                    Q1.w_2.h(androidx.lifecycle.L_2.d(activity), null,
                            new VoidItemTask(activity, tableItem, reason, this.dialog, refs, confirmButton, cancelButton, null), 3);
                }
                return;
            }
        }
    }
}
