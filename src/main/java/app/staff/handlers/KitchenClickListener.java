package app.staff.handlers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.support.ViewBindings;

import app.staff.binding.ActivityBinding2;
import app.staff.data.PreferenceStore;

import com.google.android.material.button.MaterialButton;
import com.restaurant.os.staff.service.ReminderService;
import com.restaurant.os.staff.ui.KitchenActivity;
import com.restaurant.os.staff.ui.LoginActivity;
import com.restaurant.os.staff.ui.SettingsActivity;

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
                if (I1.i.a(str, "COMPACT")) {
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
                I1.i.h("prefs");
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
                            ItemAdapter itemAdapter = new ItemAdapter(new P1.o_2(2, activity2));
                            recyclerView.setLayoutManager(new LinearLayoutManager(1));
                            recyclerView.setAdapter(itemAdapter);
                            E0.f_2 alertDialogBuilder = new E0.f_2(activity2);
                            ((h.d_2) alertDialogBuilder.c).p = fragmentSettings;
                            h.h_2 alertDialog = alertDialogBuilder.a();
                            materialButton.setOnClickListener(new DismissClickListener(alertDialog, 2));
                            alertDialog.show();
                            Q1.w_2.h(androidx.lifecycle.L_2.d(activity2), null, new StoreListLoadCoroutine(activity2, longValue, itemAdapter, null), 3);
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
                    sharedPreferences2.clear();
                    this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                    // Finishing means Back cannot return to the kitchen screen once prefs are
                    // cleared.
                    this.activity.finish();
                    return;
                }
                I1.i.h("prefs");
                throw null;
            default:
                ActivityBinding2 activityKitchenBinding = this.activity.binding;
                if (activityKitchenBinding != null) {
                    // The spinner is shown before reloading so the user sees the refresh at once.
                    activityKitchenBinding.swipeRefresh.setRefreshing(true);
                    this.activity.reloadTask();
                    return;
                }
                I1.i.h("binding");
                throw null;
        }
    }
}
