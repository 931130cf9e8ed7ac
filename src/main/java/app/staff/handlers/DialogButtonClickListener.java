/*
 * Handles the confirm button of several dialogs in one listener, chosen by mode: resetting taste
 * choices, saving a category name, issuing a coupon, starting a multi-table order from two
 * screens, releasing held items, and recording a payment. Each constructor stores its arguments in
 * the four Object fields. Their meaning depends on mode and is recovered by casts in onClick, so a
 * mode paired with the wrong objects fails with ClassCastException. Branches that validate input
 * leave the dialog open when validation fails, and the others launch their work on the activity's
 * lifecycle scope.
 */
package app.staff.handlers;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.restaurant.os.staff.model.AdminCategory;
import com.restaurant.os.staff.model.AdminTable;
import com.restaurant.os.staff.model.MenuDish;
import com.restaurant.os.staff.model.TableOverview;
import com.restaurant.os.staff.ui.AddItemsActivity;
import com.restaurant.os.staff.ui.AdminMenuActivity;
import com.restaurant.os.staff.ui.AdminTablesActivity;
import com.restaurant.os.staff.ui.TableDetailActivity;
import com.restaurant.os.staff.ui.TablesActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.restaurant.os.staff.databinding.DialogPaymentBinding;
import app.util.DismissDialogCallback;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DialogButtonClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 to 5 have their own cases, and any other value runs the
     * TablesActivity multi-table branch.
     */
    public final int mode;
    public final Object target;
    public final Object source;
    public final Object input;
    public final Object dialog;

    /**
     * Mode 2, coupon issue: the spinner picks a table from activity.tables and the text field
     * gives the amount.
     */
    public DialogButtonClickListener(EditText input, Spinner source, AdminTablesActivity target, AlertDialog dialog) {
        mode = 2;
        this.target = target;
        this.source = source;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Initial remark for mode 5, kept when the remark field yields no text.
        String remark = "";
        String tooFewMessage = "\u8bf7\u81f3\u5c11\u9009\u62e9 2 \u5f20\u684c\u53f0";
        Object input = this.input;
        Object dialog = this.dialog;
        Object source = this.source;
        Object target = this.target;
        switch (this.mode) {
            case 0: {
                MenuDish dish = (MenuDish) target;
                LinkedHashMap selectTaste = (LinkedHashMap) source;
                LinkedHashMap tasteChecks = (LinkedHashMap) dialog;
                TextView noteInput = (EditText) input;
                // Mode 0 puts the dish's default taste choices back: the shared selection map is
                // cleared and refilled, every checkbox is set to match, and the note field is
                // emptied; the dialog stays open.
                LinkedHashMap defaults = AddItemsActivity.defaultTasteSelections(dish);
                selectTaste.clear();
                selectTaste.putAll(defaults);
                for (Map.Entry entry : (Set<Map.Entry>) tasteChecks.entrySet()) {
                    long groupId = ((Number) entry.getKey()).longValue();
                    for (Pair pair : (List<Pair>) entry.getValue()) {
                        long optionId = ((Number) pair.getFirst()).longValue();
                        CompoundButton checkBox = (CheckBox) pair.getSecond();
                        Set selected = (Set) defaults.get(groupId);
                        boolean checked;
                        if (selected != null) {
                            // A box is checked only when its group has defaults and they include
                            // its option id; a group with no default entry leaves all its boxes
                            // unchecked.
                            boolean contains = selected.contains(optionId);
                            checked = true;
                            if (!contains) {
                                checked = false;
                            }
                        } else {
                            checked = false;
                        }
                        checkBox.setChecked(checked);
                    }
                }
                noteInput.setText("");
                return;
            }
            case 1: {
                EditText nameInput = (EditText) input;
                AlertDialog alertDialog = (AlertDialog) target;
                AdminMenuActivity activity = (AdminMenuActivity) source;
                AdminCategory category = (AdminCategory) dialog;
                // Mode 1 trims the category name; a blank name sets an error on the field and
                // keeps the dialog open.
                String name = StringsKt.trim(nameInput.getText().toString()).toString();
                if (StringsKt.isBlank(name)) {
                    nameInput.setError("\u8bf7\u8f93\u5165\u5206\u7c7b\u540d\u79f0");
                } else {
                    // The dialog is closed before CategorySaveTask is launched with the trimmed
                    // name and the category given to the constructor.
                    alertDialog.dismiss();
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new CategorySaveTask(name, category, activity).save(c));
                }
                return;
            }
            case 2: {
                AdminTablesActivity activity = (AdminTablesActivity) target;
                AdapterView spinner = (Spinner) source;
                EditText amountInput = (EditText) input;
                AlertDialog alertDialog = (AlertDialog) dialog;
                // Mode 2 looks up the table at the spinner's position; getOrNull gives null for an
                // out-of-range position such as -1 with no selection, and then the click does
                // nothing.
                AdminTable table = (AdminTable) CollectionsKt.getOrNull(activity.tables, spinner.getSelectedItemPosition());
                if (table != null) {
                    Double amount = StringsKt.toDoubleOrNull(amountInput.getText().toString());
                    // Amounts under 0.01 are rejected, and exactly 0.01 is accepted. The dialog is
                    // not dismissed here; it is handed to DismissDialogCallback.
                    if (amount != null && !(amount < 0.01)) {
                        double value = amount;
                        DismissDialogCallback callback = new DismissDialogCallback(2, alertDialog);
                        // The parsed amount is copied to a plain double so the lambda can capture
                        // it.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                (scope, c) -> IssueCouponCoroutineKt.issueCoupon(activity, table, value, callback, c));
                    } else {
                        amountInput.setError("\u8bf7\u8f93\u5165\u4e0d\u4f4e\u4e8e 0.01 \u5143\u7684\u91d1\u989d");
                    }
                }
                return;
            }
            case 3: {
                // Mode 3 is the table list fragment's multi-table picker: checked[i] marks
                // tables.get(i), so checked must be at least as long as tables.
                ArrayList tables = (ArrayList) target;
                TableListFragment fragment = (TableListFragment) source;
                AlertDialog alertDialog = (AlertDialog) dialog;
                boolean[] checked = (boolean[]) input;
                ArrayList selected = new ArrayList<>();
                int size = tables.size();
                int index = 0;
                int position = 0;
                while (position < size) {
                    Object item = tables.get(position);
                    position++;
                    int next = index + 1;
                    // Guards against the index wrapping past Integer.MAX_VALUE, which would make
                    // it negative.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    if (checked[index]) {
                        selected.add(item);
                    }
                    index = next;
                }
                int count = selected.size();
                // Between 2 and 30 tables inclusive are accepted; for example, 1 checked table
                // shows the too-few toast, and 31 shows the other message, picked by the size > 30
                // test.
                if (2 <= count && count < 31) {
                    // AddItemsActivity receives parallel extras in selection order: table_ids as a
                    // long array and table_nos as a string list, so index i of both describes the
                    // same table.
                    Intent intent = new Intent(fragment.requireContext(), AddItemsActivity.class);
                    ArrayList tableIds = new ArrayList<>(selected.size());
                    int idCount = selected.size();
                    int idIndex = 0;
                    while (idIndex < idCount) {
                        Object item = selected.get(idIndex);
                        idIndex++;
                        tableIds.add(Long.valueOf(((TableOverview) item).getTableId()));
                    }
                    intent.putExtra("table_ids", CollectionsKt.toLongArray(tableIds));
                    ArrayList tableNos = new ArrayList<>(selected.size());
                    int noCount = selected.size();
                    int noIndex = 0;
                    while (noIndex < noCount) {
                        Object item = selected.get(noIndex);
                        noIndex++;
                        tableNos.add(((TableOverview) item).getTableNo());
                    }
                    intent.putStringArrayListExtra("table_nos", new ArrayList<>(tableNos));
                    fragment.startActivity(intent);
                    // The picker closes only after the new screen is started; an invalid count
                    // keeps it open.
                    alertDialog.dismiss();
                } else {
                    Toast.makeText(fragment.requireContext(),
                            selected.size() > 30 ? "\u4e00\u6b21\u6700\u591a\u9009\u62e9 30 \u5f20\u684c\u53f0" : tooFewMessage,
                            Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 4: {
                DetailViewRefs refs = (DetailViewRefs) target;
                AlertDialog alertDialog = (AlertDialog) source;
                TableDetailActivity activity = (TableDetailActivity) dialog;
                // Mode 4: each checked box adds one fixed category string, in the order first,
                // third, second.
                String targetId = (String) input;
                ArrayList categories = new ArrayList<>();
                if (((CheckBox) refs.first).isChecked()) {
                    categories.add("\u51c9\u83dc");
                }
                if (((CheckBox) refs.third).isChecked()) {
                    categories.add("\u4e3b\u98df");
                }
                if (((CheckBox) refs.second).isChecked()) {
                    categories.add("\u70ed\u83dc");
                }
                // The dialog is dismissed first, then one release job per chosen category is
                // launched for targetId; with no boxes checked the dialog simply closes.
                alertDialog.dismiss();
                int size = categories.size();
                int index = 0;
                while (index < size) {
                    Object item = categories.get(index);
                    index++;
                    String category = (String) item;
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ReleaseHeldItemsJobKt.releaseHeldItemsJob(activity, targetId, category, c));
                }
                return;
            }
            case 5: {
                DialogPaymentBinding payView = (DialogPaymentBinding) target;
                TableDetailActivity activity = (TableDetailActivity) source;
                AlertDialog alertDialog = (AlertDialog) dialog;
                String targetId = (String) input;
                // Mode 5 needs a parsable amount above zero, so 0 is rejected here even though
                // mode 2 accepts anything from 0.01; a rejected amount shows a toast and keeps the
                // dialog open.
                Double amount = StringsKt.toDoubleOrNull(payView.etPayAmount.getText().toString());
                if (amount != null && !(amount <= 0.0)) {
                    // An unchecked group returns -1, which matches no button and falls to CASH, as
                    // does any other id.
                    int checkedRadioButtonId = payView.payMethodGroup.getCheckedRadioButtonId();
                    String payMethod;
                    if (checkedRadioButtonId == payView.payWeChat.getId()) {
                        payMethod = "WECHAT";
                    } else if (checkedRadioButtonId == payView.payAlipay.getId()) {
                        payMethod = "ALIPAY";
                    } else if (checkedRadioButtonId == payView.payBankCard.getId()) {
                        payMethod = "BANK_CARD";
                    } else {
                        payMethod = "CASH";
                    }
                    Editable remarkText = payView.remarkInput.getText();
                    String rawRemark;
                    String trimmedRemark;
                    // A null Editable leaves remark at its initial value.
                    if (remarkText != null && (rawRemark = remarkText.toString()) != null) {
                        trimmedRemark = StringsKt.trim(rawRemark).toString();
                    } else {
                        trimmedRemark = null;
                    }
                    if (trimmedRemark != null) {
                        remark = trimmedRemark;
                    }
                    alertDialog.dismiss();
                    // The signature joins target id, amount, method and remark with |; for target
                    // 7, amount 12.5, WECHAT and remark rush it is 7|12.5|WECHAT|rush.
                    String[] parts = new String[4];
                    parts[0] = targetId;
                    double value = amount;
                    parts[1] = String.valueOf(value);
                    parts[2] = payMethod;
                    parts[3] = remark;
                    String signature = String.join("|", parts);
                    // Reuse the request id while the payment details stay the same.
                    if (activity.paymentRequestId == null || !Intrinsics.areEqual(activity.paymentSignature, signature)) {
                        // A changed target, amount, method or remark makes a fresh random id; an
                        // identical resubmit keeps the earlier one, which PaymentRecordSubmitter
                        // receives as requestId.
                        activity.paymentRequestId = UUID.randomUUID().toString();
                        activity.paymentSignature = signature;
                    }
                    String requestId = activity.paymentRequestId;
                    if (requestId == null) {
                        throw new IllegalArgumentException("Required value was null.");
                    }
                    final String note = remark;
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, c) -> new PaymentRecordSubmitter(activity, targetId, requestId, value, payMethod, note).submit(c));
                } else {
                    Toast.makeText(activity, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u6536\u6b3e\u91d1\u989d", Toast.LENGTH_SHORT)
                            .show();
                }
                return;
            }
            default: {
                // Any other mode repeats the mode 3 selection rules, using the TablesActivity as
                // the context for the intent and toasts.
                ArrayList tables = (ArrayList) target;
                Context context = (TablesActivity) source;
                AlertDialog alertDialog = (AlertDialog) dialog;
                boolean[] checked = (boolean[]) input;
                ArrayList selected = new ArrayList<>();
                int size = tables.size();
                int position = 0;
                int index = 0;
                while (position < size) {
                    Object item = tables.get(position);
                    position++;
                    int next = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    if (checked[index]) {
                        selected.add(item);
                    }
                    index = next;
                }
                int count = selected.size();
                if (2 <= count && count < 31) {
                    Intent intent = new Intent(context, AddItemsActivity.class);
                    ArrayList tableIds = new ArrayList<>(selected.size());
                    int idCount = selected.size();
                    int idIndex = 0;
                    while (idIndex < idCount) {
                        Object item = selected.get(idIndex);
                        idIndex++;
                        tableIds.add(Long.valueOf(((TableOverview) item).getTableId()));
                    }
                    intent.putExtra("table_ids", CollectionsKt.toLongArray(tableIds));
                    ArrayList tableNos = new ArrayList<>(selected.size());
                    int noCount = selected.size();
                    int noIndex = 0;
                    while (noIndex < noCount) {
                        Object item = selected.get(noIndex);
                        noIndex++;
                        tableNos.add(((TableOverview) item).getTableNo());
                    }
                    intent.putStringArrayListExtra("table_nos", new ArrayList<>(tableNos));
                    context.startActivity(intent);
                    alertDialog.dismiss();
                } else {
                    Toast.makeText(context,
                            selected.size() > 30 ? "\u4e00\u6b21\u6700\u591a\u9009\u62e9 30 \u5f20\u684c\u53f0" : tooFewMessage,
                            Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Mode 1, category name: target holds the AlertDialog and dialog holds the AdminCategory, the
     * reverse of what the field names suggest.
     */
    public DialogButtonClickListener(EditText input, AlertDialog target, AdminMenuActivity source, AdminCategory dialog) {
        mode = 1;
        this.input = input;
        this.target = target;
        this.source = source;
        this.dialog = dialog;
    }

    /**
     * Mode 0, taste reset: source is the selection map to refill, and dialog maps each group id to
     * its option-id and checkbox pairs.
     */
    public DialogButtonClickListener(AddItemsActivity activity, MenuDish target, LinkedHashMap source, LinkedHashMap dialog, EditText input) {
        mode = 0;
        this.target = target;
        this.source = source;
        this.dialog = dialog;
        this.input = input;
    }

    /**
     * General form for the remaining modes; callers must pass the objects each branch casts to,
     * such as a boolean[] input for mode 3 and the default branch and a String target id for modes
     * 4 and 5.
     */
    public DialogButtonClickListener(Object target, Object source, Object dialog, Serializable input, int mode) {
        this.mode = mode;
        this.target = target;
        this.source = source;
        this.dialog = dialog;
        this.input = input;
    }
}
