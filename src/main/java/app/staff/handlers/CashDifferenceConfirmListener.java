package app.staff.handlers;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.restaurant.os.staff.ui.BusinessDayActivity;

import P1.f_2;
import Q1.w_2;
import androidx.lifecycle.L_2;
import androidx.appcompat.app.AlertDialog;

public final class CashDifferenceConfirmListener implements View.OnClickListener {
    public final EditText input;
    public final BusinessDayActivity activity;
    public final AlertDialog dialog;
    public final double expectedCash;

    public CashDifferenceConfirmListener(double d, EditText editText, BusinessDayActivity businessDayActivity, AlertDialog dialog) {
        this.input = editText;
        this.activity = businessDayActivity;
        this.dialog = dialog;
        this.expectedCash = d;
    }

    @Override
    public final void onClick(View view) {
        String string;
        int i = BusinessDayActivity.NO_VALUE;
        Editable text = this.input.getText();
        // Null text becomes an empty string, so the check below always receives a value.
        if (text == null || (string = text.toString()) == null) {
            string = null;
        } else {
            string = f_2.T0(string).toString();
        }
        if (string == null) {
            string = "";
        }
        // When the reason is rejected, a toast is shown and the dialog stays open for another try.
        if (f_2.G0(string)) {
            Toast.makeText(this.activity, "请填写现金差异原因", 0).show();
            return;
        }
        this.dialog.dismiss();
        // The reason is prefixed before it is sent. For example, input "找零错误" becomes
        // "APP日结；现金差异：找零错误".
        String strConcat = "APP日结；现金差异：".concat(string);
        w_2.h(L_2.d(this.activity), null, new CloseDayTask(this.expectedCash, strConcat, true, this.activity, null), 3);
    }
}
