/*
 * Shows a payment mode screen with three radio buttons in a group, a payment info field, and back
 * and confirm buttons. onCreate builds the binding, creates prefs and then the StaffApi client
 * from them, and attaches one PaymentModeClickListener to each button, told apart by 0 and 1. It
 * then starts loadPaymentSettingsJob in the lifecycle scope. api and binding are assigned before
 * the listeners and the job are set up, so both hold values by the time either runs.
 */
package com.restaurant.os.staff.ui;

import app.client.PreferenceStore;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AppCompatActivity;

import app.client.ApiFactory;

import com.restaurant.os.staff.databinding.ActivityPaymentModeBinding;

import app.client.StaffApi;

import app.staff.handlers.LoadPaymentSettingsJobKt;
import app.staff.handlers.PaymentModeClickListener;

import app.support.ViewBindings;

public final class PaymentModeActivity extends AppCompatActivity {
    public PreferenceStore prefs;
    /**
     * Built once in onCreate, so getApi returns null before then.
     */
    public StaffApi api;
    public ActivityPaymentModeBinding binding;

    /** The name the Kotlin jobs read the API by. */
    public final StaffApi getApi() {
        return api;
    }

    /**
     * Each required view is looked up in order, with missingId holding the one being checked. The
     * first null lookup falls through to the throw that names it.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View view = getLayoutInflater().inflate(2131427367, null, false);
        int missingId = 2131230859;
        MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131230859);
        if (confirmButton != null) {
            missingId = 2131230993;
            EditText paymentInfoInput = (EditText) ViewBindings.findChildViewById(view, 2131230993);
            if (paymentInfoInput != null) {
                missingId = 2131231219;
                RadioButton barButton = (RadioButton) ViewBindings.findChildViewById(view, 2131231219);
                if (barButton != null) {
                    missingId = 2131231220;
                    RadioGroup modeGroup = (RadioGroup) ViewBindings.findChildViewById(view, 2131231220);
                    if (modeGroup != null) {
                        missingId = 2131231221;
                        RadioButton postButton = (RadioButton) ViewBindings.findChildViewById(view, 2131231221);
                        if (postButton != null) {
                            missingId = 2131231222;
                            RadioButton tableButton = (RadioButton) ViewBindings.findChildViewById(view,
                                    2131231222);
                            if (tableButton != null) {
                                missingId = 2131231364;
                                ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(view,
                                        2131231364);
                                if (backButton != null) {
                                    LinearLayout layout;
                                    this.binding = new ActivityPaymentModeBinding(layout = (LinearLayout) view,
                                            confirmButton, paymentInfoInput, barButton, modeGroup, postButton,
                                            tableButton, backButton);
                                    setContentView(layout);
                                    // prefs is set first and passed to ApiFactory.create, so the
                                    // API client is built from this activity's stored settings.
                                    api = ApiFactory.create(prefs = new PreferenceStore(this));
                                    // The second argument tells the two buttons apart; both
                                    // listeners share this activity.
                                    binding.backButton
                                            .setOnClickListener(new PaymentModeClickListener(this, 0));
                                    binding.confirmButton
                                            .setOnClickListener(new PaymentModeClickListener(this, 1));
                                    // Launched last, when binding and api already hold their
                                    // values. The lifecycle scope cancels it if the activity is
                                    // destroyed.
                                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                                            CoroutineStart.DEFAULT, (scope, continuation) -> LoadPaymentSettingsJobKt.loadPaymentSettingsJob(this, continuation));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message gives that view's resource name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
