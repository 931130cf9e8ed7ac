/*
 * Checks a counted cash amount against the expected cash before the business day is closed. invoke
 * builds a fresh copy through create, stores the amount in cashAmount and runs invokeSuspend on
 * that copy. invokeSuspend either shows a toast when no amount was given, opens a confirmation
 * dialog with a reason field when the amounts differ, or starts CloseDayTask at once in the
 * activity's lifecycle scope.
 */
package app.staff.handlers;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.restaurant.os.staff.ui.BusinessDayActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;


import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CashDifferenceCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The amount given to invoke, set only on the copy made by create; a null value ends in a
     * toast instead of a close.
     */
    public Object cashAmount;
    public final BusinessDayActivity activity;
    public final double expectedCash;

    /**
     * The arity 2 passed to the superclass matches the two arguments of invoke: the amount and the
     * continuation.
     */
    public CashDifferenceCheck(BusinessDayActivity activity, double expectedCash, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.expectedCash = expectedCash;
    }

    /**
     * Casts the amount to Double, so a non-Double argument fails here with a ClassCastException,
     * while null passes through to the toast branch.
     */
    @Override
    public final Object invoke(Object cashAmount, Object continuation) {
        return ((CashDifferenceCheck) create((Double) cashAmount, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Each run gets a new instance that reuses the activity and expected amount, so cashAmount is
     * never shared between runs.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        CashDifferenceCheck copy = new CashDifferenceCheck(this.activity, this.expectedCash, continuation);
        copy.cashAmount = value;
        return copy;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the coroutine was resumed with a failure instead of going on.
        ResultKt.throwOnFailure(result);
        Double cash = (Double) this.cashAmount;
        BusinessDayActivity activity = this.activity;
        // Differences below half a cent, which would print as 0.00, count as a match: expected
        // 500.00 and counted 500.004 differ by 0.004 and close directly, while counted 498.50
        // differs by -1.50 and opens the dialog.
        if (cash == null) {
            Toast.makeText(activity, "请输入实点现金", Toast.LENGTH_SHORT).show();
        } else if (Math.abs(cash.doubleValue() - this.expectedCash) >= 0.005d) {
            double countedCash = cash.doubleValue();
            TextView messageView = new TextView(activity);
            // The %+.2f format always prints a sign, so a shortfall shows as -1.50 and a surplus
            // as +1.50.
            messageView.setText(String.format("预计现金 ¥%.2f，实点 ¥%.2f，差异 %+.2f。确认后请输入长短款原因。",
                    this.expectedCash, cash, countedCash - this.expectedCash));
            messageView.setTextColor(activity.getColor(2131034949));
            EditText reasonInput = new EditText(activity);
            reasonInput.setHint("长短款原因（必填）");
            reasonInput.setTextColor(activity.getColor(2131034949));
            reasonInput.setHintTextColor(activity.getColor(2131034951));
            reasonInput.setBackgroundResource(2131165314);
            reasonInput.setPadding(24, 0, 24, 0);
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(36, 12, 36, 0);
            content.addView(messageView);
            // The reason field fills the width at a fixed height of 120 pixels and sits 20 pixels
            // below the message.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120);
            layoutParams.topMargin = 20;
            content.addView(reasonInput, layoutParams);
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity);
            dialogBuilder.setTitle("确认现金差异");
            dialogBuilder.setView(content);
            dialogBuilder.setNegativeButton("取消", null);
            dialogBuilder.setPositiveButton("确认日结", null);
            AlertDialog dialog = dialogBuilder.create();
            // Both buttons are created with null listeners. The confirm handling is attached only
            // once the dialog is shown, through CashDifferenceDialogListener, which gets the counted
            // amount and the reason field.
            dialog.setOnShowListener(new CashDifferenceDialogListener(countedCash, reasonInput, activity, dialog));
            dialog.show();
        } else {
            // A matching amount skips the dialog and closes the day with the counted amount, a
            // fixed note string and false.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new CloseDayTask(cash.doubleValue(), "APP日结", false, activity).run(c));
        }
        return Unit.INSTANCE;
    }
}
