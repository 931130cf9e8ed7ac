/*
 * Routes the kitchen screen's buttons by mode. Mode 0 toggles the display mode, 1 opens a dialog
 * of the selected station's dishes, 2 opens settings, 3 logs out, and any other value starts a
 * manual refresh. Every branch reads or changes fields of the shared KitchenActivity. The
 * preference branches throw the Kotlin uninitialized-property error if prefs was never set, and
 * the refresh branch does the same if binding was never set. The station dialog's loading and each
 * recommend toggle run in coroutines on the activity's lifecycle scope.
 */
package app.staff.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.support.ViewBindings;

import com.restaurant.os.staff.databinding.ActivityKitchenBinding;
import app.client.PreferenceStore;

import com.google.android.material.button.MaterialButton;
import com.restaurant.os.staff.service.ReminderService;
import com.restaurant.os.staff.ui.KitchenActivity;
import com.restaurant.os.staff.ui.LoginActivity;
import com.restaurant.os.staff.model.StationDish;
import com.restaurant.os.staff.ui.SettingsActivity;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class KitchenClickListener implements View.OnClickListener {
    public final int mode;
    public final KitchenActivity activity;

    public KitchenClickListener(KitchenActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                KitchenActivity activity = this.activity;
                String currentMode = activity.displayMode;
                // Any mode other than COMPACT, including null, switches to COMPACT, and COMPACT
                // switches to WHOLE_ORDER, so repeated clicks alternate between the two.
                String nextMode = "COMPACT";
                if (Intrinsics.areEqual(currentMode, "COMPACT")) {
                    nextMode = "WHOLE_ORDER";
                }
                activity.displayMode = nextMode;
                PreferenceStore prefs = this.activity.prefs;
                if (prefs != null) {
                    // apply() writes the choice in the background; applyDisplayMode then redraws
                    // using the new mode already stored in the field.
                    prefs.preferences.edit().putString("kds_display_mode", nextMode).apply();
                    this.activity.applyDisplayMode();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            case 1:
                KitchenActivity kitchenActivity = this.activity;
                Long stationId = kitchenActivity.selectedStationId;
                // Without a selected station the click does nothing.
                if (stationId != null) {
                    // Copied to a primitive so the load coroutine below captures a fixed station,
                    // even if the selection changes while the dialog is open.
                    long selectedStationId = stationId;
                    View root = kitchenActivity.getLayoutInflater().inflate(2131427399, null, false);
                    // missingId tracks the lookup in progress, so the exception below names the
                    // first view absent from the inflated layout.
                    int missingId = 2131230834;
                    MaterialButton closeButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131230834);
                    if (closeButton != null) {
                        missingId = 2131231235;
                        RecyclerView dishList = (RecyclerView) ViewBindings.findChildViewById(root, 2131231235);
                        if (dishList != null) {
                            LinearLayout dialogRoot = (LinearLayout) root;
                            // Each toggle in the list launches its own coroutine, which sets that
                            // dish's recommended flag to the new on/off state.
                            ItemAdapter itemAdapter = new ItemAdapter((Function2<StationDish, Boolean, Unit>) (dish, on) -> { BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(kitchenActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> SetDishRecommendedJobKt.setDishRecommended(kitchenActivity, dish, on, c)); return Unit.INSTANCE; });
                            dishList.setLayoutManager(new LinearLayoutManager(kitchenActivity));
                            dishList.setAdapter(itemAdapter);
                            AlertDialog.Builder builder = new AlertDialog.Builder(kitchenActivity);
                            builder.setView(dialogRoot);
                            AlertDialog dialog = builder.create();
                            // The close button dismisses this particular dialog instance.
                            closeButton.setOnClickListener(new DismissClickListener(dialog, 2));
                            dialog.show();
                            // The dialog is shown first and filled afterwards: the load coroutine
                            // puts the station's dishes into itemAdapter.
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(kitchenActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> StoreListLoadCoroutineKt.storeListLoadCoroutine(kitchenActivity, selectedStationId, itemAdapter, c));
                            return;
                        }
                    }
                    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
                }
                return;
            case 2:
                this.activity.startActivity(new Intent(this.activity, SettingsActivity.class));
                return;
            case 3:
                // Pending refresh posts are removed from mainHandler and the reminder service is
                // stopped before the session is cleared, so no queued refresh is left behind on
                // logout.
                this.activity.mainHandler.removeCallbacks(this.activity.refreshTask);
                this.activity.stopService(new Intent(this.activity, ReminderService.class));
                PreferenceStore storedPrefs = this.activity.prefs;
                if (storedPrefs != null) {
                    storedPrefs.clearSession();
                    // Login is opened first, and finish() then removes the kitchen screen.
                    this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                    this.activity.finish();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            default:
                ActivityKitchenBinding binding = this.activity.binding;
                if (binding != null) {
                    // The spinner is switched on by hand because this refresh comes from a button,
                    // not from a swipe; reloadTask then reloads the data.
                    binding.swipeRefresh.setRefreshing(true);
                    this.activity.reloadTask();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }
}
