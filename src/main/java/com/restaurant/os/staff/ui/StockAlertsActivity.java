/*
 * Runs a stock alerts screen: onCreate looks up each required view, builds a binding and an API
 * client from stored preferences, wires a list adapter, three clickable controls and
 * pull-to-refresh, then loads once. Each reload goes through refresh, which turns the spinner on,
 * hides any earlier error and launches a loader coroutine on the lifecycle scope. showError sets
 * the error text and makes it visible. refreshStock, reload and reloadAlerts all run refresh.
 */
package com.restaurant.os.staff.ui;

import app.client.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import app.staff.handlers.RefreshAndNavigationListener;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.client.ApiFactory;

import com.restaurant.os.staff.databinding.ActivityStockAlertsBinding;

import app.client.StaffApi;

import app.staff.handlers.StockAlertsClickListener;
import app.staff.handlers.StockAlertsLoadTaskKt;
import app.staff.handlers.ActionDispatcher;
import app.staff.handlers.ItemAdapter;

import app.support.CollectionUtils;

public final class StockAlertsActivity extends AppCompatActivity {
    /**
     * Built in onCreate from the stored preferences.
     */
    public StaffApi api;
    public ActivityStockAlertsBinding binding;
    /**
     * An ItemAdapter built with an ActionDispatcher of kind 1 bound to this activity, plus an
     * extra byte argument.
     */
    public ItemAdapter adapter;
    public PreferenceStore prefs;

    /** Other names the stock handlers use: an error on this screen, and the reload. */
    public final void showError(String message) { showError(this, message); }
    public final void refreshStock() { refresh(); }
    public final void reload() { refresh(); }

    /**
     * Requires the binding from onCreate, or it throws. Sets the text first, then makes it visible;
     * refresh hides it again.
     */
    public static final void showError(StockAlertsActivity stockAlertsActivity, String message) {
        ActivityStockAlertsBinding alertsBinding = stockAlertsActivity.binding;
        if (alertsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The text is set before the view is shown, so it never appears with an old message.
        alertsBinding.errorText.setText(message);

        ActivityStockAlertsBinding alertsBinding2 = stockAlertsActivity.binding;
        if (alertsBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        alertsBinding2.errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent and set as content only after all the lookups below succeed.
        View view = getLayoutInflater().inflate(2131427372, null, false);
        // Updated before each lookup, so the exception at the end names the first view that was
        // not found.
        int missingId = 2131231237;
        RecyclerView alertsList = (RecyclerView) CollectionUtils.findDescendantById(view, 2131231237);
        if (alertsList != null) {
            missingId = 2131231335;
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) CollectionUtils.findDescendantById(view, 2131231335);
            if (swipeRefresh != null) {
                missingId = 2131231364;
                ImageButton backButton = (ImageButton) CollectionUtils.findDescendantById(view, 2131231364);
                if (backButton != null) {
                    missingId = 2131231397;
                    TextView emptyText = (TextView) CollectionUtils.findDescendantById(view, 2131231397);
                    if (emptyText != null) {
                        missingId = 2131231399;
                        TextView errorText = (TextView) CollectionUtils.findDescendantById(view, 2131231399);
                        if (errorText != null) {
                            missingId = 2131231433;
                            TextView refreshText = (TextView) CollectionUtils.findDescendantById(view, 2131231433);
                            if (refreshText != null) {
                                missingId = 2131231435;
                                TextView resetStockText = (TextView) CollectionUtils.findDescendantById(view, 2131231435);
                                if (resetStockText != null) {
                                    missingId = 2131231456;
                                    TextView summaryText = (TextView) CollectionUtils.findDescendantById(view, 2131231456);
                                    if (summaryText != null) {
                                        missingId = 2131231470;
                                        // This ninth lookup is only checked for presence; its view
                                        // is not passed to the binding.
                                        if (((TextView) CollectionUtils.findDescendantById(view, 2131231470)) != null) {
                                            // The binding gets the root, cast to LinearLayout,
                                            // plus eight views.
                                            this.binding = new ActivityStockAlertsBinding((LinearLayout) view, alertsList, swipeRefresh, backButton, emptyText, errorText, refreshText, resetStockText, summaryText);
                                            setContentView(view);

                                            // prefs is created first because the API client is
                                            // built from it.
                                            this.prefs = new PreferenceStore(this);
                                            PreferenceStore preferenceStore = this.prefs;
                                            if (preferenceStore == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                throw null;
                                            }
                                            this.api = ApiFactory.create(preferenceStore);

                                            // The adapter is set on the list after its layout
                                            // manager.
                                            this.adapter = new ItemAdapter(new ActionDispatcher(1, this), (byte) 0);
                                            ActivityStockAlertsBinding alertsBinding = this.binding;
                                            if (alertsBinding == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            alertsBinding.list.setLayoutManager(new LinearLayoutManager(this));

                                            ActivityStockAlertsBinding alertsBinding2 = this.binding;
                                            if (alertsBinding2 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            ItemAdapter adapter = this.adapter;
                                            if (adapter == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                throw null;
                                            }
                                            alertsBinding2.list.setAdapter(adapter);

                                            ActivityStockAlertsBinding alertsBinding3 = this.binding;
                                            if (alertsBinding3 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            // StockAlertsClickListener kinds 0, 1 and 2 tell the
                                            // back button, the refresh text and the reset-stock
                                            // text apart.
                                            alertsBinding3.backButton.setOnClickListener(new StockAlertsClickListener(this, 0));

                                            ActivityStockAlertsBinding alertsBinding4 = this.binding;
                                            if (alertsBinding4 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            alertsBinding4.textRefresh.setOnClickListener(new StockAlertsClickListener(this, 1));

                                            ActivityStockAlertsBinding alertsBinding5 = this.binding;
                                            if (alertsBinding5 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            alertsBinding5.textResetStock.setOnClickListener(new StockAlertsClickListener(this, 2));

                                            ActivityStockAlertsBinding alertsBinding6 = this.binding;
                                            if (alertsBinding6 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            // RefreshAndNavigationListener kind 9 is bound to this
                                            // activity for pull-down.
                                            alertsBinding6.swipeRefresh.setOnRefreshListener(new RefreshAndNavigationListener(9, this));
                                            // The first load runs only after the binding, adapter
                                            // and listeners are in place, since refresh uses the
                                            // spinner and error text.
                                            refresh();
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
        // Reached only when a lookup returned null; the resource name makes the failing view clear
        // in the crash message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Turns on the spinner and hides any old error before launching, so a stale message is not
     * shown during the load. Each call starts a new coroutine and does not cancel an earlier one.
     */
    public final void refresh() {
        ActivityStockAlertsBinding alertsBinding = this.binding;
        if (alertsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        alertsBinding.swipeRefresh.setRefreshing(true);

        ActivityStockAlertsBinding alertsBinding2 = this.binding;
        if (alertsBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        alertsBinding2.errorText.setVisibility(View.GONE);
        // Tied to the lifecycle scope, so the load is cancelled if the activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> StockAlertsLoadTaskKt.loadStockAlerts(this, continuation));
    }

    // The name the pull-to-refresh listener (RefreshAndNavigationListener kind 9) calls.
    public final void reloadAlerts() {
        refresh();
    }
}
