/*
 * Runs the business-day screen. onCreate requires each view, builds the API client and list
 * adapter, gives the six buttons one BusinessDayClickListener each with indices 0 to 5, and ends
 * with loadBusinessDay. Loading runs loadBusinessDayOverview in a lifecycle coroutine, while
 * runAction runs a given Function1 inside runBusinessDayAction. extractErrorMessage turns a
 * Retrofit response into an error text, or null on success. showAmountDialog collects an optional
 * amount and hands it to a handler through DialogPositiveClickListener. dayAdapter, overview, api
 * and prefs are state reached by code that holds the activity.
 */
package com.restaurant.os.staff.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.CoroutineStart;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.staff.handlers.BusinessDayActionTaskKt;
import app.staff.handlers.BusinessDayClickListener;
import app.staff.handlers.LoadBusinessDayOverviewKt;
import app.staff.handlers.DialogPositiveClickListener;
import app.staff.handlers.OrderAdapter;
import app.support.ViewBindings;

import com.restaurant.os.staff.model.ApiResponse;
import com.restaurant.os.staff.model.BusinessDayOverview;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.coroutines.EmptyCoroutineContext;

import app.client.ApiFactory;

import java.util.Locale;

import com.restaurant.os.staff.databinding.ActivityBusinessDayBinding;

import app.client.StaffApi;

import retrofit2.Response;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.client.PreferenceStore;

/**
 * Business day screen: the day's records and summary, with buttons to open and close the day,
 * start and end a shift, and refresh. Data loads in coroutines tied to the activity's lifecycle.
 */
public final class BusinessDayActivity extends AppCompatActivity {

    /**
     * Null until onCreate; getAdapter returns it as is.
     */
    public OrderAdapter dayAdapter;
    /**
     * Nothing in this class assigns it, so it stays null until code given the activity sets it.
     */
    public BusinessDayOverview overview;
    public StaffApi api;
    public PreferenceStore prefs;
    public ActivityBusinessDayBinding binding;

    /** Names the business-day handlers use for the API client, preferences, list adapter and reloads. */
    public final StaffApi getApi() { return api; }
    public final PreferenceStore getPrefs() { return prefs; }
    public final OrderAdapter getAdapter() { return dayAdapter; }
    /**
     * Calls loadBusinessDay, so refresh() and onCreate start the same overview load.
     */
    public final void refresh() { loadBusinessDay(); }
    /**
     * Forwards straight to runAction, so it runs the given action through runBusinessDayAction and
     * does not call the overview loader itself.
     */
    public static final void launchOverviewLoad(BusinessDayActivity activity, Function1 action) { runAction(activity, action); }
    /**
     * With two arguments this call resolves to the static overload below, so the instance form and
     * the static form return the same result.
     */
    public final String extractErrorMessage(Response response) { return extractErrorMessage(this, response); }

    /**
     * Every call starts a new coroutine in the activity's lifecycle scope, which is cancelled with
     * the activity. Runs are not queued against each other.
     */
    public static final void runAction(BusinessDayActivity activity, Function1 action) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> BusinessDayActionTaskKt.runBusinessDayAction(activity, action, continuation));
    }

    // Returns the error text for a failed or rejected response, or null when the call succeeded.
    public static final String extractErrorMessage(BusinessDayActivity activity, Response apiResult) {
        // Retrofit's body() is null for a non-2xx response, so on the failure path apiResponse is
        // usually null and the status-code fallback is returned.
        Object body = apiResult.body();
        okhttp3.Response rawResponse = apiResult.raw();
        ApiResponse apiResponse;
        // instanceof is false for null, so a missing body takes the else branch instead of failing
        // a cast.
        if (body instanceof ApiResponse) {
            apiResponse = (ApiResponse) body;
        } else {
            apiResponse = null;
        }
        // An HTTP failure takes precedence over the body's own code. Example: status 500 with no
        // parsed body gives "请求失败（500）".
        if (!rawResponse.isSuccessful()) {
            if (apiResponse != null) {
                String message = apiResponse.getMessage();
                if (message != null) {
                    return message;
                }
            }
            return "请求失败（" + rawResponse.code() + "）";
        }
        // With HTTP success, a code of 0 counts as success, and any other code gives the body's
        // message.
        if (apiResponse != null && apiResponse.getCode() != 0) {
            String message = apiResponse.getMessage();
            // isBlank is also true for text made only of whitespace, so a message of "  " is
            // replaced by the fallback text.
            return StringsKt.isBlank(message) ? "操作失败" : message;
        }
        // null signals success: HTTP succeeded and either the code is 0 or the body is not an
        // ApiResponse.
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parent null and attach false; setContentView below attaches the tree.
        View root = getLayoutInflater().inflate(2131427363, null, false);
        // Each lookup first stores its resource ID in missingId, so the exception at the end names the
        // first missing view.
        int missingId = 2131230833;
        TextView closeDayButton = (TextView) ViewBindings.findChildViewById(root, 2131230833);
        if (closeDayButton != null) {
            missingId = 2131230845;
            TextView endShiftButton = (TextView) ViewBindings.findChildViewById(root, 2131230845);
            if (endShiftButton != null) {
                missingId = 2131230851;
                TextView openDayButton = (TextView) ViewBindings.findChildViewById(root, 2131230851);
                if (openDayButton != null) {
                    missingId = 2131230862;
                    TextView startShiftButton = (TextView) ViewBindings.findChildViewById(root, 2131230862);
                    if (startShiftButton != null) {
                        missingId = 2131231234;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, 2131231234);
                        if (recyclerView != null) {
                            missingId = 2131231364;
                            ImageButton btnBack = (ImageButton) ViewBindings.findChildViewById(root, 2131231364);
                            if (btnBack != null) {
                                missingId = 2131231433;
                                TextView refreshButton = (TextView) ViewBindings.findChildViewById(root, 2131231433);
                                if (refreshButton != null) {
                                    missingId = 2131231456;
                                    TextView summaryText = (TextView) ViewBindings.findChildViewById(root, 2131231456);
                                    if (summaryText != null) {
                                        missingId = 2131231470;
                                        if (((TextView) ViewBindings.findChildViewById(root, 2131231470)) != null) {
                                            // The root is cast to LinearLayout, so the layout's
                                            // top element must be one, or this throws
                                            // ClassCastException.
                                            this.binding = new ActivityBusinessDayBinding((LinearLayout) root, closeDayButton, endShiftButton, openDayButton, startShiftButton, recyclerView, btnBack, refreshButton, summaryText);
                                            setContentView(root);
                                            PreferenceStore preferenceStore = new PreferenceStore(this);
                                            this.prefs = preferenceStore;
                                            this.api = ApiFactory.create(preferenceStore);
                                            this.dayAdapter = new OrderAdapter(null, 3);
                                            ActivityBusinessDayBinding businessDayBinding = this.binding;
                                            if (businessDayBinding == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            businessDayBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                                            ActivityBusinessDayBinding businessDayBinding2 = this.binding;
                                            if (businessDayBinding2 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            OrderAdapter orderAdapter = this.dayAdapter;
                                            if (orderAdapter == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                throw null;
                                            }
                                            businessDayBinding2.recyclerView.setAdapter(orderAdapter);
                                            ActivityBusinessDayBinding businessDayBinding3 = this.binding;
                                            if (businessDayBinding3 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            // Indices 0 to 5 on one listener class tell apart
                                            // back, refresh, open day, close day, start shift and
                                            // end shift.
                                            businessDayBinding3.btnBack.setOnClickListener(new BusinessDayClickListener(this, 0));
                                            ActivityBusinessDayBinding businessDayBinding4 = this.binding;
                                            if (businessDayBinding4 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            businessDayBinding4.refreshButton.setOnClickListener(new BusinessDayClickListener(this, 1));
                                            ActivityBusinessDayBinding businessDayBinding5 = this.binding;
                                            if (businessDayBinding5 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            businessDayBinding5.openDayButton.setOnClickListener(new BusinessDayClickListener(this, 2));
                                            ActivityBusinessDayBinding businessDayBinding6 = this.binding;
                                            if (businessDayBinding6 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            businessDayBinding6.closeDayButton.setOnClickListener(new BusinessDayClickListener(this, 3));
                                            ActivityBusinessDayBinding businessDayBinding7 = this.binding;
                                            if (businessDayBinding7 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            businessDayBinding7.startShiftButton.setOnClickListener(new BusinessDayClickListener(this, 4));
                                            ActivityBusinessDayBinding businessDayBinding8 = this.binding;
                                            if (businessDayBinding8 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            businessDayBinding8.endShiftButton.setOnClickListener(new BusinessDayClickListener(this, 5));
                                            // Called last, so the views, adapter and listeners are
                                            // ready when loading starts.
                                            loadBusinessDay();
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the ID of the first view that was not found.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Prompts for an amount, and the field may be left empty. The entered text and handler go to
     * DialogPositiveClickListener, which is attached only to the positive button.
     */
    public final void showAmountDialog(final String title, final Double amount, final Function2 handler) {
        // The field is the dialog's whole content; the positive-button listener receives this same
        // EditText.
        final EditText amountInput = new EditText(this);
        // The hint tells the user the field may be left empty; what an empty entry means is
        // decided by the handler.
        amountInput.setHint("金额，可留空");
        amountInput.setTextColor(getColor(2131034949));
        amountInput.setHintTextColor(getColor(2131034951));
        amountInput.setBackgroundResource(2131165314);
        // setPadding takes pixels, so these values of 24 are not scaled by screen density.
        amountInput.setPadding(24, 0, 24, 0);
        // Number input with the decimal flag allows digits and one decimal point but no sign,
        // because TYPE_NUMBER_FLAG_SIGNED is not set.
        amountInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // A null amount leaves the field empty. Otherwise the amount is shown with two decimals and
        // a point in any locale, so it parses back: 12.5 shows as 12.50.
        if (amount != null) {
            amountInput.setText(String.format(Locale.ROOT, "%.2f", amount));
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(title);
        builder.setView(amountInput);
        // A null listener still closes the dialog, because AlertDialog buttons dismiss it after a
        // click; nothing else is called.
        builder.setNegativeButton("取消", null);
        // The handler is reached only through the positive button; cancelling or dismissing the
        // dialog never calls it.
        builder.setPositiveButton("确定", new DialogPositiveClickListener(this, handler, amountInput));
        // show() on the builder creates the dialog and shows it in one step.
        builder.show();
    }

    /**
     * Each call starts a new lifecycle-scoped coroutine. Calls from onCreate and refresh() go
     * through here, and overlapping calls are not merged.
     */
    public final void loadBusinessDay() {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> LoadBusinessDayOverviewKt.loadBusinessDayOverview(this, continuation));
    }
}
