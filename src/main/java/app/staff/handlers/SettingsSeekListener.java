/*
 * Handles three settings seek bars with one class, chosen by mode: 0 for sound volume, 1 for voice
 * rate, any other value for voice pitch. onProgressChanged shows the new value in the matching
 * label of the activity's binding. Only for changes made by the user, it also writes the value to
 * the activity's PreferenceStore preferences and calls savePrefs. onStopTrackingTouch speaks the
 * stored voice phrase through SoundManager after a rate or pitch drag. The activity's binding and
 * prefs must be set before any event arrives, or the Kotlin lateinit checks throw
 * UninitializedPropertyAccessException.
 */
package app.staff.handlers;

import android.widget.SeekBar;

import com.restaurant.os.staff.ui.SettingsActivity;


import app.client.SoundManager;
import com.restaurant.os.staff.databinding.ActivitySettingsBinding;
import app.client.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class SettingsSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * 0 is volume, 1 is rate, and any other value is pitch, in both callbacks.
     */
    public final int mode;
    public final SettingsActivity activity;

    public SettingsSeekListener(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int mode = this.mode;
        SettingsActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        switch (mode) {
            case 0: {
                ActivitySettingsBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.volumeValueText.setText(String.valueOf(progress));
                // Progress changes not made by the user only update the label and write nothing.
                if (fromUser) {
                    PreferenceStore prefs = activity.prefs;
                    if (prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    // Progress is clamped to 0..100 before it is stored; apply() writes in the
                    // background, and savePrefs runs after it.
                    prefs.preferences.edit().putInt("sound_volume", RangesKt.coerceIn(progress, 0, 100)).apply();
                    activity.savePrefs();
                }
                return;
            }
            case 1: {
                // Each step adds 0.1 to a base of 0.5: progress 0 gives 0.5, 5 gives 1.0, 15 gives
                // 2.0, and 20 would give 2.5 but is clamped to 2.0.
                float rate = RangesKt.coerceIn(progress * 0.1F + 0.5F, 0.5F, 2.0F);
                ActivitySettingsBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // String.format uses the default locale, so 1.5 shows as 1.5x, or as 1,5x where a
                // comma is the decimal mark.
                binding.rateValueText.setText(String.format("%.1fx", rate));
                if (fromUser) {
                    PreferenceStore prefs = activity.prefs;
                    if (prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    prefs.preferences.edit().putFloat("voice_rate", RangesKt.coerceIn(rate, 0.5F, 2.0F)).apply();
                    activity.savePrefs();
                }
                return;
            }
            default: {
                // Same mapping as the rate: progress 10 gives pitch 1.5.
                float pitch = RangesKt.coerceIn(progress * 0.1F + 0.5F, 0.5F, 2.0F);
                ActivitySettingsBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.pitchValueText.setText(String.format("%.1f", pitch));
                if (fromUser) {
                    PreferenceStore prefs = activity.prefs;
                    if (prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    prefs.preferences.edit().putFloat("voice_pitch", RangesKt.coerceIn(pitch, 0.5F, 2.0F)).apply();
                    activity.savePrefs();
                }
                return;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Volume releases do nothing, while rate and pitch releases speak the saved phrase once
        // the drag ends rather than on every step.
        switch (mode) {
            case 0:
                return;
            case 1: {
                PreferenceStore prefs = activity.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                SoundManager.speakWhenReady(prefs.getVoicePhrase());
                return;
            }
            default: {
                PreferenceStore prefs = activity.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                SoundManager.speakWhenReady(prefs.getVoicePhrase());
                return;
            }
        }
    }
}
