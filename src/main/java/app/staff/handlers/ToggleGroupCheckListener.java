/*
 * Reacts to segmented toggle buttons on two screens, selected by action. Action 0 sets the report
 * range on AdminReportActivity and reloads the report. Any other action saves the layout mode on
 * SettingsActivity. Both branches act only when isChecked is true, so the callback for the button
 * that loses its check is ignored.
 */
package app.staff.handlers;

import android.widget.Toast;

import com.restaurant.os.staff.R;
import com.restaurant.os.staff.ui.AdminReportActivity;
import com.restaurant.os.staff.ui.SettingsActivity;

import androidx.appcompat.app.AppCompatActivity;
import app.client.DeviceClass;
import app.client.PreferenceStore;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ToggleGroupCheckListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final int action;
    public final AppCompatActivity activity;

    public ToggleGroupCheckListener(AppCompatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        int action = this.action;
        AppCompatActivity activity = this.activity;
        switch (action) {
            case 0:
                {
                    AdminReportActivity adminReportActivity = (AdminReportActivity) activity;
                    if (isChecked) {
                        // Only button_range_30 gives 30 days; any other checked id gives 7.
                        adminReportActivity.rangeDays = checkedId == R.id.button_range_30 ? 30 : 7;
                        adminReportActivity.reloadReport();
                    }
                    return;
                }
            default:
                {
                    SettingsActivity settingsActivity = (SettingsActivity) activity;
                    if (isChecked) {
                        DeviceClass deviceClass;
                        // An id that matches neither the phone button nor the tablet button falls
                        // back to AUTO.
                        if (checkedId == R.id.button_mode_phone) {
                            deviceClass = DeviceClass.PHONE;
                        } else if (checkedId == R.id.button_mode_tablet) {
                            deviceClass = DeviceClass.TABLET;
                        } else {
                            deviceClass = DeviceClass.AUTO;
                        }
                        PreferenceStore store = settingsActivity.prefs;
                        // The value is written only when the mode changes, so picking the current
                        // mode again neither saves nor shows a toast. It is stored under
                        // "layout_preference" as the enum name, for example "TABLET", and apply
                        // writes it asynchronously.
                        if (store.getDeviceClass() != deviceClass) {
                            store.preferences.edit().putString("layout_preference", deviceClass.name()).apply();
                            settingsActivity.updateModeSummary();
                            // The toast tells the user the layout takes effect after returning to
                            // the workbench, so nothing is redrawn here.
                            Toast.makeText(settingsActivity, "布局已保存，返回工作台后生效", Toast.LENGTH_SHORT).show();
                        }
                    }
                    return;
                }
        }
    }
}
