/*
 * Handles the action buttons of TableDetailActivity, with actionId choosing what onClick does.
 * Action 0 opens a dialog with four buttons wired to one StatusChangeCallback, 1 finishes the
 * activity and 2 opens AddItemsActivity for this table. Action 3 opens a dialog with three
 * checkboxes and cancel and confirm buttons. 4 loads the bill, and any other id opens the payment
 * dialog, both as coroutines in the activity's lifecycle scope. Actions 3, 4 and the default need
 * the activity's sessionToken and show a notice dialog instead when it is null.
 */
package app.staff.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.restaurant.os.staff.ui.AddItemsActivity;
import com.restaurant.os.staff.ui.TableDetailActivity;

import app.support.ViewBindings;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TableDetailActionListener implements View.OnClickListener {
    public final int actionId;
    public final TableDetailActivity activity;

    /**
     * Values of actionId other than 0 to 4 all fall to the default branch, the payment path.
     */
    public TableDetailActionListener(TableDetailActivity tableDetailActivity, int actionId) {
        this.actionId = actionId;
        this.activity = tableDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        // tableNo, tableId and sessionToken are read from the activity at click time, not when the
        // listener is built, so they reflect the state current when tapped.
        final TableDetailActivity activity = this.activity;
        switch (this.actionId) {
            case 0: {
                View dialogView = activity.getLayoutInflater().inflate(2131427402, null, false);
                // Each required child is looked up in turn, and missingId is set just before each
                // lookup, so the exception below names the first one not found.
                int missingId = 2131230864;
                MaterialButton cleaningButton = (MaterialButton) ViewBindings.findChildViewById(dialogView, 2131230864);
                if (cleaningButton != null) {
                    missingId = 2131230865;
                    MaterialButton idleButton = (MaterialButton) ViewBindings.findChildViewById(dialogView, 2131230865);
                    if (idleButton != null) {
                        missingId = 2131230866;
                        MaterialButton occupiedButton = (MaterialButton) ViewBindings.findChildViewById(dialogView, 2131230866);
                        if (occupiedButton != null) {
                            missingId = 2131230867;
                            MaterialButton reservedButton = (MaterialButton) ViewBindings.findChildViewById(dialogView, 2131230867);
                            if (reservedButton != null) {
                                missingId = 2131231452;
                                TextView titleText = (TextView) ViewBindings.findChildViewById(dialogView, 2131231452);
                                if (titleText != null) {
                                    // The cast requires the layout's root to be a LinearLayout, or
                                    // it throws ClassCastException.
                                    LinearLayout root = (LinearLayout) dialogView;
                                    titleText.setText("桌号 " + activity.tableNo + " · 修改状态");
                                    MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity);
                                    dialogBuilder.setView(root);
                                    Dialog dialog = dialogBuilder.create();
                                    // One callback, built from the activity, 9 and the dialog, is
                                    // shared by all four buttons: idleButton gets index 0,
                                    // occupiedButton 1, cleaningButton 2 and reservedButton 3,
                                    // independent of the lookup order above.
                                    StatusChangeCallback statusChange = new StatusChangeCallback(activity, 9, dialog);
                                    idleButton.setOnClickListener(new StatusButtonListener(statusChange, 0));
                                    occupiedButton.setOnClickListener(new StatusButtonListener(statusChange, 1));
                                    cleaningButton.setOnClickListener(new StatusButtonListener(statusChange, 2));
                                    reservedButton.setOnClickListener(new StatusButtonListener(statusChange, 3));
                                    dialog.show();
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null; the message gives the resource name of
                // that missing view.
                throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingId)));
            }
            case 1: {
                activity.finish();
                return;
            }
            case 2: {
                Intent intent = new Intent(activity, AddItemsActivity.class);
                // The table id travels under the extra key table_id, and AddItemsActivity is
                // started without waiting for a result.
                intent.putExtra("table_id", activity.tableId);
                activity.startActivity(intent);
                return;
            }
            case 3: {
                // Copied into a final local, so the listeners built below keep this token even if
                // the activity's field changes later.
                final String sessionToken = activity.sessionToken;
                // Without a session no layout is inflated: only a notice whose single button has
                // no listener is shown, and nothing else happens.
                if (sessionToken == null) {
                    MaterialAlertDialogBuilder noticeBuilder = new MaterialAlertDialogBuilder(activity);
                    noticeBuilder.setTitle("叫起");
                    noticeBuilder.setMessage("当前桌台暂无就餐会话");
                    noticeBuilder.setPositiveButton("确定", null);
                    noticeBuilder.show();
                    return;
                }
                View dialogView = activity.getLayoutInflater().inflate(2131427392, null, false);
                // The same lookup chain as action 0, here over five children that must all exist.
                int missingId = 2131230829;
                MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(dialogView, 2131230829);
                if (cancelButton != null) {
                    missingId = 2131230830;
                    MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(dialogView, 2131230830);
                    if (confirmButton != null) {
                        missingId = 2131230904;
                        CheckBox coldBox = (CheckBox) ViewBindings.findChildViewById(dialogView, 2131230904);
                        if (coldBox != null) {
                            missingId = 2131230907;
                            CheckBox hotBox = (CheckBox) ViewBindings.findChildViewById(dialogView, 2131230907);
                            if (hotBox != null) {
                                missingId = 2131230910;
                                CheckBox stapleBox = (CheckBox) ViewBindings.findChildViewById(dialogView, 2131230910);
                                if (stapleBox != null) {
                                    LinearLayout root = (LinearLayout) dialogView;
                                    // The three checkboxes go together in a DetailViewRefs to the
                                    // confirm listener, built with mode 4; the cancel listener
                                    // gets the dialog, activity and token with mode 0.
                                    DetailViewRefs checkBoxes = new DetailViewRefs();
                                    checkBoxes.first = coldBox;
                                    checkBoxes.second = hotBox;
                                    checkBoxes.third = stapleBox;
                                    MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity);
                                    dialogBuilder.setView(root);
                                    AlertDialog dialog = dialogBuilder.create();
                                    cancelButton.setOnClickListener(new CheckoutClickListener(dialog, activity, sessionToken, 0));
                                    confirmButton.setOnClickListener(new DialogButtonClickListener(checkBoxes, dialog, activity, sessionToken, 4));
                                    dialog.show();
                                    return;
                                }
                            }
                        }
                    }
                }
                // Thrown when any of the five children is missing, naming the first absent one.
                throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingId)));
            }
            case 4: {
                String sessionToken = activity.sessionToken;
                if (sessionToken == null) {
                    MaterialAlertDialogBuilder noticeBuilder = new MaterialAlertDialogBuilder(activity);
                    noticeBuilder.setTitle("查看账单");
                    noticeBuilder.setMessage("当前桌台暂无就餐会话");
                    noticeBuilder.setPositiveButton("确定", null);
                    noticeBuilder.show();
                    return;
                }
                // The bill load runs in the activity's lifecycle scope, so it is cancelled when
                // the activity is destroyed; the click itself returns at once.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> LoadBillCoroutineKt.loadBill(activity, sessionToken, c));
                return;
            }
            default: {
                // The payment path refuses to run without a session and shows its own notice text.
                String sessionToken = activity.sessionToken;
                if (sessionToken == null) {
                    MaterialAlertDialogBuilder noticeBuilder = new MaterialAlertDialogBuilder(activity);
                    noticeBuilder.setTitle("入账");
                    noticeBuilder.setMessage("当前桌台暂无就餐会话，无法入账");
                    noticeBuilder.setPositiveButton("确定", null);
                    noticeBuilder.show();
                    return;
                }
                // Runs like action 4, with showPaymentDialog in place of loadBill.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ShowPaymentDialogCoroutineKt.showPaymentDialog(activity, sessionToken, c));
                return;
            }
        }
    }
}
