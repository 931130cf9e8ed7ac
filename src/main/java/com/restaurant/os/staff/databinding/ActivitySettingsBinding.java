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
    public final MaterialButton voiceButton;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;
    public final MaterialButton fourthButton;
    public final EditText voicePhraseInput;
    public final RadioGroup readyToneGroup;
    public final RadioGroup taskToneGroup;
    public final LinearLayout clickableRow;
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

    public ActivitySettingsBinding(LinearLayout root, MaterialButton voiceButton, MaterialButton firstButton,
            MaterialButton secondButton, MaterialButton thirdButton, MaterialButton fourthButton, EditText voicePhraseInput,
            RadioGroup readyToneGroup, RadioGroup taskToneGroup, LinearLayout clickableRow, SeekBar pitchSeekBar,
            SeekBar rateSeekBar, SeekBar volumeSeekBar, SwitchMaterial soundSwitch, SwitchMaterial voiceSwitch,
            ImageButton backButton, TextView modeSummaryText, TextView pitchValueText, TextView rateValueText,
            TextView volumeValueText, MaterialButtonToggleGroup layoutModeToggle) {
        this.root = root;
        this.voiceButton = voiceButton;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.voicePhraseInput = voicePhraseInput;
        this.readyToneGroup = readyToneGroup;
        this.taskToneGroup = taskToneGroup;
        this.clickableRow = clickableRow;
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
