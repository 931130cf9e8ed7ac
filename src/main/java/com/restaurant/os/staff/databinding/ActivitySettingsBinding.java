/*
 * Collects the settings screen's controls: test and voice buttons with a phrase input, two tone
 * radio groups, three seek bars each paired with a value label, sound and voice switches, a
 * layout-mode toggle group, a mode summary and a battery row. The fields are final and only the
 * constructor sets them, so one instance stays tied to the views it was built with.
 */
package com.restaurant.os.staff.databinding;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

/** Views of layout activity_settings, in the order SettingsActivity looks them up. */
public final class ActivitySettingsBinding {
    public final LinearLayout root;
    public final MaterialButton btnTestVoice;
    /**
     * btnVoice1 to btnVoice4 are separate fields, not an array, so code that treats them alike has
     * to name all four.
     */
    public final MaterialButton btnVoice1;
    public final MaterialButton btnVoice2;
    public final MaterialButton btnVoice3;
    public final MaterialButton btnVoice4;
    public final EditText voicePhraseInput;
    public final RadioGroup readyToneGroup;
    public final RadioGroup taskToneGroup;
    public final LinearLayout batteryRow;
    /**
     * Each seek bar has a matching label further down (pitchValueText, rateValueText,
     * volumeValueText). The binding does not link a bar to its label, so the caller must keep each
     * label in step with its bar.
     */
    public final SeekBar pitchSeekBar;
    public final SeekBar rateSeekBar;
    public final SeekBar volumeSeekBar;
    public final SwitchMaterial soundSwitch;
    public final SwitchMaterial voiceSwitch;
    public final ImageButton backButton;
    public final TextView modeSummaryText;
    public final TextView pitchValueText;
    public final TextView rateValueText;
    public final TextView volumeValueText;
    public final MaterialButtonToggleGroup layoutModeToggle;

    /**
     * Takes twenty-one views by position and stores them unchecked. The five MaterialButton
     * parameters, the three seek bars and the value labels each form runs of one type, so swapped
     * arguments compile silently.
     */
    public ActivitySettingsBinding(LinearLayout root, MaterialButton btnTestVoice, MaterialButton btnVoice1,
            MaterialButton btnVoice2, MaterialButton btnVoice3, MaterialButton btnVoice4, EditText voicePhraseInput,
            RadioGroup readyToneGroup, RadioGroup taskToneGroup, LinearLayout batteryRow, SeekBar pitchSeekBar,
            SeekBar rateSeekBar, SeekBar volumeSeekBar, SwitchMaterial soundSwitch, SwitchMaterial voiceSwitch,
            ImageButton backButton, TextView modeSummaryText, TextView pitchValueText, TextView rateValueText,
            TextView volumeValueText, MaterialButtonToggleGroup layoutModeToggle) {
        this.root = root;
        this.btnTestVoice = btnTestVoice;
        this.btnVoice1 = btnVoice1;
        this.btnVoice2 = btnVoice2;
        this.btnVoice3 = btnVoice3;
        this.btnVoice4 = btnVoice4;
        this.voicePhraseInput = voicePhraseInput;
        this.readyToneGroup = readyToneGroup;
        this.taskToneGroup = taskToneGroup;
        this.batteryRow = batteryRow;
        this.pitchSeekBar = pitchSeekBar;
        this.rateSeekBar = rateSeekBar;
        this.volumeSeekBar = volumeSeekBar;
        this.soundSwitch = soundSwitch;
        this.voiceSwitch = voiceSwitch;
        this.backButton = backButton;
        this.modeSummaryText = modeSummaryText;
        this.pitchValueText = pitchValueText;
        this.rateValueText = rateValueText;
        this.volumeValueText = volumeValueText;
        this.layoutModeToggle = layoutModeToggle;
    }
}
