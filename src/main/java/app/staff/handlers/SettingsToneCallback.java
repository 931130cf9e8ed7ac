package app.staff.handlers;

import android.widget.RadioGroup;

import com.restaurant.os.staff.ui.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A tone row was chosen: kind 0 stores it as the task tone, kind 1 as the ready tone. The group is
 * then rebuilt so that only the chosen row stays checked.
 */
public final class SettingsToneCallback implements Function1<Integer, Unit> {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsToneCallback(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Unit invoke(Integer toneType) {
        activity.prefs.preferences.edit().putInt(kind == 0 ? "task_tone" : "ready_tone", toneType).apply();
        activity.savePrefs();
        RadioGroup group = kind == 0 ? activity.binding.taskToneGroup : activity.binding.readyToneGroup;
        // Rebuilt after the click has been handled, not while the checked button is dispatching it.
        group.post(() -> activity.populateToneGroup(group, toneType, this));
        return Unit.INSTANCE;
    }
}
