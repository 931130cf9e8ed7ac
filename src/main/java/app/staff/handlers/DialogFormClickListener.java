/*
 * Handles the confirm button of three forms, chosen by kind: the taste and note dialog for a dish
 * being ordered, the admin dish editor, and the reason prompt for cancelling an ordered item. Each
 * branch casts the generic fields to the objects its form needs and checks the input. On failure
 * it marks the field or shows a toast and leaves the dialog open. Kind 0 writes straight into
 * AddItemsActivity's maps and adapter, while kind 1 and the default kind hand their work to a
 * coroutine on the activity's lifecycle scope.
 */
package app.staff.handlers;

import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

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

import com.restaurant.os.staff.databinding.DialogDishFormBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DialogFormClickListener implements View.OnClickListener {
    /**
     * 0 is the taste dialog, 1 the dish editor, and any other value the cancel prompt.
     */
    public final int kind;

    public final Object target;
    public final Object holder;
    public final Object extra;
    public final Object extra2;
    public final Object item;
    public final AlertDialog dialog;

    public DialogFormClickListener(Object target, Object holder, Object extra, Object extra2, Object item, AlertDialog dialog, int kind) {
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
            case 0: {
                MenuDish dish = (MenuDish) this.target;
                AddItemsActivity activity = (AddItemsActivity) this.holder;
                LinkedHashMap selections = (LinkedHashMap) this.extra;
                EditText noteInput = (EditText) this.extra2;
                CompoundButton checkBox = (CheckBox) this.item;
                // First required taste group that has nothing selected
                MenuTasteGroup missingGroup = null;
                // A group counts as missing when the map has no entry for its id or holds an empty
                // collection there; optional groups are skipped, and only the first missing group
                // is named in the toast.
                Iterator<MenuTasteGroup> groups = dish.getTasteGroups().iterator();
                while (groups.hasNext()) {
                    MenuTasteGroup group = groups.next();
                    if (!group.getRequired()) {
                        continue;
                    }
                    Collection chosen = (Collection) selections.get(group.getId());
                    if (chosen == null || chosen.isEmpty()) {
                        missingGroup = group;
                        break;
                    }
                }
                if (missingGroup != null) {
                    Toast.makeText(activity, "请选择" + missingGroup.getName(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Results go into the activity's tasteSelections and remarks maps, keyed by dish
                // id.
                HashMap selectedTastes = activity.tasteSelections;
                HashMap dishNotes = activity.getRemarks();
                Long dishId = dish.getId();
                // Each group's choices are copied into a new set, so later edits to the dialog's
                // selection map do not change what was saved for the dish.
                Map tastesCopy = new LinkedHashMap<>();
                for (Map.Entry entry : (Set<Map.Entry>) selections.entrySet()) {
                    tastesCopy.put(entry.getKey(), CollectionsKt.toSet((Iterable) entry.getValue()));
                }
                selectedTastes.put(dishId, tastesCopy);
                String note = StringsKt.trim(noteInput.getText().toString()).toString();
                // A blank note removes any earlier note for the dish instead of saving whitespace.
                if (StringsKt.isBlank(note)) {
                    dishNotes.remove(Long.valueOf(dish.getId()));
                } else {
                    dishNotes.put(dish.getId(), note);
                }
                // The dish's row is marked with the checkbox state, then its position is found by
                // id so only that row is redrawn; a dish missing from the adapter's list gets -1
                // and no redraw.
                activity.adapter.checkedStates.put(dish.getId(), checkBox.isChecked());
                MenuDishAdapter adapter = activity.adapter;
                long id = dish.getId();
                int position = 0;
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
                    adapter.notifyItemRangeChanged(position, 1);
                }
                this.dialog.dismiss();
                return;
            }
            case 1: {
                AdminMenuActivity activity = (AdminMenuActivity) this.target;
                DialogDishFormBinding form = (DialogDishFormBinding) this.holder;
                ArrayList categories = (ArrayList) this.extra;
                ArrayList stations = (ArrayList) this.extra2;
                AdminDish dish = (AdminDish) this.item;
                EditText nameInput = form.nameInput;
                String name = StringsKt.trim(nameInput.getText().toString()).toString();
                EditText priceInput = form.priceInput;
                Double price = StringsKt.toDoubleOrNull(StringsKt.trim(priceInput.getText().toString()).toString());
                AdminDishRequest request;
                // The name is checked before the price, so a form with both wrong shows only the
                // name error.
                if (StringsKt.isBlank(name)) {
                    nameInput.setError("请填写菜品名称");
                    nameInput.requestFocus();
                    request = null;
                } else if (price != null && !(price < 0.0)) {
                    // getOrNull turns a spinner position outside the list, such as -1 with no
                    // selection, into a null category or station id.
                    LabelledValue category = (LabelledValue) CollectionsKt.getOrNull(categories, form.categorySpinner.getSelectedItemPosition());
                    StationOption station = (StationOption) CollectionsKt.getOrNull(stations, form.stationSpinner.getSelectedItemPosition());
                    Long categoryId = category != null ? category.id : null;
                    Long stationId = station != null ? station.id : null;
                    double priceValue = price;
                    String unitText = StringsKt.trim(form.unitInput.getText().toString()).toString();
                    // A blank unit falls back to 份.
                    String unit = StringsKt.isBlank(unitText) ? "份" : unitText;
                    // Fields the form does not show, base priority and the two stock values, come
                    // from the dish being edited; with no dish they are 0 and null.
                    Integer basePriority = dish != null ? dish.getBasePriority() : 0;
                    Integer parsedCookMinutes = StringsKt.toIntOrNull(StringsKt.trim(form.cookMinutesInput.getText().toString()).toString());
                    int cookMinutes;
                    if (parsedCookMinutes == null) {
                        parsedCookMinutes = dish != null ? dish.getAvgCookMinutes() : null;
                        // Fall back to 8 minutes when neither the form nor the dish has a value
                        cookMinutes = parsedCookMinutes == null ? 8 : parsedCookMinutes;
                    } else {
                        cookMinutes = parsedCookMinutes;
                    }
                    Integer avgCookMinutes = cookMinutes;
                    // Checkboxes become 1 when checked and 0 otherwise.
                    Integer availableFlag = form.availableCheck.isChecked() ? 1 : 0;
                    Double dailyStockLimit = dish != null ? dish.getDailyStockLimit() : null;
                    Double remainingStock = dish != null ? dish.getRemainingStock() : null;
                    // The form's recommended and half-portion boxes fill those two request fields.
                    Integer recommendedFlag = form.recommendedCheck.isChecked() ? 1 : 0;
                    Integer halfPortionFlag = form.halfCheck.isChecked() ? 1 : 0;
                    // Sort order takes the form's integer first, then the dish's value, then 0;
                    // for example, an empty field with no dish gives 0.
                    Integer parsedSortOrder = StringsKt.toIntOrNull(StringsKt.trim(form.sortOrderInput.getText().toString()).toString());
                    int sortOrderValue = 0;
                    if (parsedSortOrder == null) {
                        parsedSortOrder = dish != null ? dish.getSortOrder() : null;
                        if (parsedSortOrder != null) {
                            sortOrderValue = parsedSortOrder;
                        }
                    } else {
                        sortOrderValue = parsedSortOrder;
                    }
                    Integer sortOrder = sortOrderValue;
                    // The image URL field (filled by an upload or typed) is what goes in the request.
                    String imageUrlText = StringsKt.trim(form.imageUrlInput.getText().toString()).toString();
                    String imageUrl = StringsKt.isBlank(imageUrlText) ? null : imageUrlText;
                    request = new AdminDishRequest(name, categoryId, stationId, priceValue, unit, basePriority, avgCookMinutes,
                            availableFlag, dailyStockLimit, remainingStock, recommendedFlag, halfPortionFlag, sortOrder, imageUrl,
                            null);
                } else {
                    priceInput.setError("请输入正确的销售价格");
                    priceInput.requestFocus();
                    request = null;
                }
                if (request != null) {
                    // dishId stays null when no AdminDish was passed in, and saveDishJob receives
                    // it together with the request.
                    Long dishId = dish != null ? Long.valueOf(dish.getId()) : null;
                    AdminDishRequest dishRequest = request;
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> SaveDishJobKt.saveDishJob(dishId, activity, dishRequest, c));
                    // The stored form binding is cleared and the dialog closed only once a valid
                    // request has been launched.
                    activity.dishFormBinding = null;
                    this.dialog.dismiss();
                }
                return;
            }
            default: {
                DetailViewRefs refs = (DetailViewRefs) this.target;
                Button confirmButton = (Button) this.holder;
                Button cancelButton = (Button) this.extra;
                TableDetailActivity activity = (TableDetailActivity) this.extra2;
                TableItem tableItem = (TableItem) this.item;
                TextInputEditText reasonInput = (TextInputEditText) refs.first;
                TextInputLayout reasonLayout = (TextInputLayout) refs.second;
                Editable text = reasonInput.getText();
                String trimmed = text != null ? StringsKt.trim(text.toString()).toString() : null;
                String reason = trimmed == null ? "" : trimmed;
                // A blank reason, including one from a null Editable, marks the layout with an
                // error and keeps the dialog open.
                if (StringsKt.isBlank(reason)) {
                    reasonLayout.setError("请填写退菜原因");
                    reasonInput.requestFocus();
                } else {
                    reasonLayout.setError(null);
                    // Both buttons are disabled and the progress view shown before the job starts,
                    // so a second tap cannot launch another cancel; CancelItemTask receives the
                    // buttons, the view refs and the dialog.
                    confirmButton.setEnabled(false);
                    cancelButton.setEnabled(false);
                    confirmButton.setText("正在退菜…");
                    refs.third.setVisibility(View.VISIBLE);
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, c) -> new CancelItemTask(activity, tableItem, reason, this.dialog, refs, confirmButton, cancelButton).run(c));
                }
                return;
            }
        }
    }
}
