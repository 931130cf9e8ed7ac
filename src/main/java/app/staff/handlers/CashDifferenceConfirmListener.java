/*
 * Checks the cash-difference reason typed into a dialog and then closes the business day. It is
 * set on the dialog's positive button, so the dialog stays open until a nonblank reason is
 * entered. It then dismisses the dialog and launches CloseDayTask on the activity's lifecycle
 * scope with the counted cash, a remark built from the reason, true and the activity.
 */
package app.staff.handlers;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.restaurant.os.staff.ui.BusinessDayActivity;

import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.appcompat.app.AlertDialog;

public final class CashDifferenceConfirmListener implements View.OnClickListener {
    public final EditText input;
    public final BusinessDayActivity activity;
    public final AlertDialog dialog;
    public final double countedCash;

    public CashDifferenceConfirmListener(double countedCash, EditText input, BusinessDayActivity activity, AlertDialog dialog) {
        this.input = input;
        this.activity = activity;
        this.dialog = dialog;
        this.countedCash = countedCash;
    }

    @Override
    public final void onClick(View view) {
        String reason;
        Editable text = this.input.getText();
        // Null text becomes an empty string and surrounding whitespace is trimmed, so a reason
        // made only of spaces counts as blank.
        if (text == null || (reason = text.toString()) == null) {
            reason = null;
        } else {
            reason = StringsKt.trim(reason).toString();
        }
        if (reason == null) {
            reason = "";
        }
        // On a blank reason a toast asks for one and the method returns before dismissing, so the
        // user can type and press again.
        if (StringsKt.isBlank(reason)) {
            Toast.makeText(this.activity, "请填写现金差异原因", Toast.LENGTH_SHORT).show();
            return;
        }
        this.dialog.dismiss();
        // Example: the reason "short 5" gives the remark "APP日结；现金差异：short 5".
        String remark = "APP日结；现金差异：".concat(reason);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new CloseDayTask(this.countedCash, remark, true, this.activity).run(c));
    }
}
