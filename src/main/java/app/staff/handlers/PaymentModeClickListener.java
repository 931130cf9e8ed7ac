/*
 * Handles two taps on PaymentModeActivity. Action 0 closes the screen. Any other action reads the
 * selected payment radio option and the remark text, then launches saveSettings in the activity's
 * lifecycle scope.
 */
package app.staff.handlers;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import com.restaurant.os.staff.databinding.ActivityPaymentModeBinding;
import kotlin.text.StringsKt;

import com.restaurant.os.staff.ui.PaymentModeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentModeClickListener implements View.OnClickListener {
	public final int action;
	public final PaymentModeActivity activity;

    public PaymentModeClickListener(final PaymentModeActivity activity, final int action) {
		this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
		switch(action) {
		case 0:
			this.activity.finish();
			break;
		default:
			ActivityPaymentModeBinding paymentBinding = this.activity.binding;
			// Each read of activity.binding is checked again, and
			// throwUninitializedPropertyAccessException throws if the binding has not been set
			// yet.
			if (paymentBinding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
			}

			int checkedId = paymentBinding.paymentGroup.getCheckedRadioButtonId();
			String newMode;
			ActivityPaymentModeBinding currentBinding = this.activity.binding;
			if (currentBinding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
			}

			// rbPost maps to "POST" and rbBar to "BAR". Anything else maps to "PRE", including no
			// selection, where getCheckedRadioButtonId returns -1.
			if (checkedId == currentBinding.rbPost.getId()) {
				newMode = "POST";
			} else {
				currentBinding = this.activity.binding;
				if (currentBinding == null) {
					Intrinsics.throwUninitializedPropertyAccessException("binding");
				}

				if (checkedId == currentBinding.rbBar.getId()) {
					newMode = "BAR";
				} else {
					newMode = "PRE";
				}
			}

			currentBinding = this.activity.binding;
			if (currentBinding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
			}

			String remarkText = currentBinding.etPaymentInfo.getText().toString();
			// Surrounding whitespace is trimmed, and a remark that is empty after trimming is
			// passed as null rather than as blank text.
			String newRemark = StringsKt.trim(remarkText).toString();
			if (newRemark.length() == 0) {
				newRemark = null;
			}

			String remark = newRemark;
			// Because the scope is the activity's lifecycle scope, the save is cancelled if the
			// activity is destroyed. The click handler returns at once.
			BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> SaveSettingsCoroutineKt.saveSettings(this.activity, newMode, remark, c));
		}
    }
}
