package app.staff.handlers;

import android.widget.CompoundButton;

import com.restaurant.os.staff.ui.SettingsActivity;

/**
 * Settings switches: kind 0 is sound (it also enables or dims the voice and tone controls), kind 1
 * is voice. The flag is stored and handed to SoundManager at once.
 */
public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsSwitchListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.prefs.preferences.edit().putBoolean(kind == 0 ? "sound_enabled" : "voice_enabled", checked).apply();
        activity.savePrefs();
        if (kind == 0) {
            activity.setVoiceControlsEnabled(checked);
        }
    }
}
