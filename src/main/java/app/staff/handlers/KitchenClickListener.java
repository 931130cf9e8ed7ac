package app.staff.handlers;

import android.content.Intent;
import android.content.SharedPreferences;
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

/**
 * Toolbar actions for the kitchen screen, chosen by mode.
 */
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
                String str = activity.displayMode;
                String str2 = "COMPACT";
                // COMPACT switches to WHOLE_ORDER; any other value, null included, switches to
                // COMPACT.
                if (Intrinsics.areEqual(str, "COMPACT")) {
                    str2 = "WHOLE_ORDER";
                }
                activity.displayMode = str2;
                PreferenceStore sharedPreferences = this.activity.prefs;
                if (sharedPreferences != null) {
                    ((SharedPreferences) sharedPreferences.preferences).edit().putString("kds_display_mode", str2).apply();
                    this.activity.applyDisplayMode();
                    return;
                }
                // prefs is required here; a null value ends in a throw.
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            case 1:
                KitchenActivity activity2 = this.activity;
                Long l = activity2.selectedTaskId;
                // Without a selected task the click does nothing.
                if (l != null) {
                    long longValue = l;
                    View inflate = activity2.getLayoutInflater().inflate(2131427399, null, false);
                    int i = 2131230834;
                    MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate, 2131230834);
                    if (materialButton != null) {
                        i = 2131231235;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, 2131231235);
                        if (recyclerView != null) {
                            LinearLayout fragmentSettings = (LinearLayout) inflate;
                            // The adapter is attached before the load starts, so the loaded
                            // results can fill the open dialog.
                            ItemAdapter itemAdapter = new ItemAdapter((Function2<StationDish, Boolean, Unit>) (dish, on) -> { BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> SetDishRecommendedJobKt.setDishRecommended(activity2, dish, on, c)); return Unit.INSTANCE; });
                            recyclerView.setLayoutManager(new LinearLayoutManager(activity2));
                            recyclerView.setAdapter(itemAdapter);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity2);
                            alertDialogBuilder.setView(fragmentSettings);
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            materialButton.setOnClickListener(new DismissClickListener(alertDialog, 2));
                            alertDialog.show();
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> StoreListLoadCoroutineKt.storeListLoadCoroutine(activity2, longValue, itemAdapter, c));
                            return;
                        }
                    }
                    // Names whichever of the two required views was not found in the inflated
                    // layout.
                    throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
                }
                return;
            case 2:
                int i3 = KitchenActivity.NO_INDEX;
                this.activity.startActivity(new Intent(this.activity, SettingsActivity.class));
                return;
            case 3:
                // Pending refreshes are cancelled first so none runs after the logout.
                this.activity.mainHandler.removeCallbacks(this.activity.refreshTask);
                int serviceIndex = ReminderService.defaultValue;
                KitchenActivity activity3 = this.activity;
                activity3.stopService(new Intent(this.activity, ReminderService.class));
                PreferenceStore sharedPreferences2 = this.activity.prefs;
                if (sharedPreferences2 != null) {
                    sharedPreferences2.clearSession();
                    this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                    // Finishing means Back cannot return to the kitchen screen once prefs are
                    // cleared.
                    this.activity.finish();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            default:
                ActivityKitchenBinding activityKitchenBinding = this.activity.binding;
                if (activityKitchenBinding != null) {
                    // The spinner is shown before reloading so the user sees the refresh at once.
                    activityKitchenBinding.swipeRefresh.setRefreshing(true);
                    this.activity.reloadTask();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }
}
