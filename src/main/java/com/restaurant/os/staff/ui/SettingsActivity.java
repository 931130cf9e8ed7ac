/*
 * Builds a settings screen that loads stored sound, voice, tone and layout-mode choices from
 * PreferenceStore into views, attaches handler objects to those views, and pushes the stored
 * values into SoundManager. onCreate inflates and binds the layout, fills every control from
 * preferences, and only then registers listeners, so the setup values never reach the handlers.
 * The prefs and binding fields are shared state assigned in onCreate, and reads of them go through
 * guards that throw if either is still unset. Public methods let other code re-save voice rate and
 * pitch, rebuild a tone list, grey out the sound controls, refresh the layout-mode summary or show
 * an update dialog built from a ClientUpdateInfo. Failures inside onCreate and getAppVersionCode,
 * including checked ones, are rethrown unchanged through sneakyThrow.
 */
package com.restaurant.os.staff.ui;

import androidx.core.content.ContextCompat;

import kotlin.text.StringsKt;

import kotlin.NoWhenBranchMatchedException;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

import android.content.pm.PackageInfo;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.restaurant.os.staff.model.ClientUpdateInfo;

import androidx.appcompat.app.AppCompatActivity;

import app.client.PreferenceStore;

import app.client.DeviceClass;
import app.client.DeviceType;
import app.client.SoundManager;

import java.util.List;

import kotlin.Unit;

import com.restaurant.os.staff.databinding.ActivitySettingsBinding;

import app.staff.handlers.DialogClickListener;
import app.staff.handlers.SettingsClickListener;
import app.staff.handlers.DismissDialogListener;
import app.staff.handlers.SettingsToneCallback;
import app.staff.handlers.SettingsSwitchListener;
import app.staff.handlers.TonePreset;
import app.staff.handlers.SettingsSeekListener;
import app.staff.handlers.ClickDispatcher;
import app.staff.handlers.DownloadCompleteReceiver;
import app.staff.handlers.ToggleGroupCheckListener;
import app.staff.handlers.FieldTextWatcher;
import app.staff.handlers.CheckChangeListener;

import kotlin.collections.CollectionsKt;

import app.support.ViewBindings;

public final class SettingsActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate before any read. Each later read checks it and throws
     * UninitializedPropertyAccessException naming prefs if it is still null, for example when a
     * method runs before onCreate.
     */
    public PreferenceStore prefs;
    public Long downloadId;
    public long expectedSize;
    public String expectedSha256;
    /**
     * Holds the bound views and is assigned once in onCreate. Every method that touches a view
     * reads it through the same guard, which throws UninitializedPropertyAccessException naming
     * binding while it is null.
     */
    public ActivitySettingsBinding binding;
    /**
     * onDestroy unregisters whatever receiver is stored here and then clears the field, so a
     * receiver kept here is released along with the activity.
     */
    public DownloadCompleteReceiver receiver;
    /**
     * List order is the display order of the tone rows. The tone types are compared with the saved
     * task_tone and ready_tone values.
     */
    public final List<TonePreset> toneOptions = CollectionsKt.listOf(new TonePreset[]{
        new TonePreset(ToneGenerator.TONE_PROP_BEEP2, "叮咚 (BEEP2)"),
        new TonePreset(ToneGenerator.TONE_PROP_PROMPT, "提示 (PROMPT)"),
        new TonePreset(ToneGenerator.TONE_PROP_BEEP, "短哔 (BEEP)"),
        new TonePreset(ToneGenerator.TONE_PROP_ACK, "确认 (ACK)")
    });

    /**
     * Static and given the activity as a parameter: the activity is both the dialog context and
     * the source of the installed version code. Message lines are appended in a fixed order:
     * current code, latest code, the optional mandatory line, notes, signer, then the shortened
     * hash.
     */
    public static final void showUpdateDialog(SettingsActivity settingsActivity, ClientUpdateInfo info) {
        StringBuilder message = new StringBuilder();
        message.append("当前版本：" + settingsActivity.getAppVersionCode() + "\n");
        message.append("最新版本：" + info.getVersionCode() + "\n");
        // The extra line is added only when the update is flagged mandatory. Otherwise the dialog
        // shows no type line at all.
        if (info.getMandatory()) {
            message.append("类型：建议立即更新\n");
        }
        String notes = info.getReleaseNotes();
        // Release notes are trimmed, and a blank result counts as absent. For example, "   " trims
        // to an empty string, becomes null, and no notes section is added.
        if (notes != null) {
            String trimmed = StringsKt.trim((CharSequence) notes).toString();
            if (trimmed != null) {
                String clean = trimmed.length() > 0 ? trimmed : null;
                if (clean != null) {
                    message.append("\n更新内容：\n");
                    message.append(clean);
                }
            }
        }
        String signatureIdentity = info.getSignatureIdentity();
        // Follows the same trim-then-drop-if-empty rule as the notes, so a signature identity made
        // only of spaces shows nothing.
        if (signatureIdentity != null) {
            String identity = StringsKt.trim((CharSequence) signatureIdentity).toString();
            if (identity != null) {
                String clean = identity.length() > 0 ? identity : null;
                if (clean != null) {
                    message.append("\n签名：");
                    message.append(clean);
                }
            }
        }
        String sha256 = info.getSha256();
        if (sha256 != null) {
            // Only a value exactly 64 characters long, the length of a hex SHA-256, is shown; a
            // 63-character value is left out. The content is not checked. Just the first 16
            // characters and an ellipsis appear, so the dialog never shows the full hash.
            String valid = sha256.length() == 64 ? sha256 : null;
            if (valid != null) {
                message.append("\nSHA-256：");
                message.append(StringsKt.take(valid, 16));
                message.append("…");
            }
        }
        String messageString = message.toString();

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(settingsActivity);
        // Typed as Object so it can hold either the version name or the boxed version code. For
        // example, a null name with code 42 gives a title ending in 42.
        Object versionLabel = info.getVersionName();
        if (versionLabel == null) {
            versionLabel = Long.valueOf(info.getVersionCode());
        }
        String title = "发现新版本 " + versionLabel;
        builder.setTitle(title);
        builder.setMessage(messageString);
        // The negative button gets a DismissDialogListener. The positive button's listener
        // receives the activity, the selector 2 and the same ClientUpdateInfo, so it acts on this
        // offer.
        builder.setNegativeButton("稍后", new DismissDialogListener());
        builder.setPositiveButton("下载更新", new DialogClickListener(settingsActivity, 2, info));
        // Builds and shows the dialog in one call. No reference is kept, so this class cannot
        // dismiss it later.
        builder.show();
    }

    // Maps a rate or pitch of 0.5..2.0 onto seek bar steps of 0.1.
    public static int rateToProgress(float rate) {
        // Rounded to the nearest step. Rates below 0.5 give a negative value that clamps to 0,
        // and 2.0 gives about 15. Worked example: 1.5 gives (1.0 / 0.1) = 10. A float quotient
        // that lands just under a whole number (0.9 gives 3.9999998) still rounds to its step.
        int value = Math.round((rate - 0.5f) / 0.1f);
        // Clamping keeps out-of-range stored values on the bar. For example, 3.0 gives 25, which
        // becomes 15, and 0.2 gives -3, which becomes 0.
        return RangesKt.coerceIn(value, 0, 15);
    }

    /**
     * The whole body sits inside try/catch so checked exceptions, such as
     * PackageManager.NameNotFoundException from getPackageInfo, can leave a method that declares
     * none. sneakyThrow rethrows the same Throwable unchanged.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            LayoutInflater layoutInflater = getLayoutInflater();
            // Inflated with no parent and attachToRoot false, so the returned view is the layout
            // root itself and is later passed directly to setContentView.
            View view = layoutInflater.inflate(2131427368, null, false);
            // requireView fails at once with the resource name when an ID is missing from the
            // layout. A layout mismatch therefore surfaces here, not later as a bare
            // NullPointerException.
            MaterialButton testVoiceButton = (MaterialButton) requireView(view, 2131230874);
            MaterialButton voice1Button = (MaterialButton) requireView(view, 2131230875);
            MaterialButton voice2Button = (MaterialButton) requireView(view, 2131230876);
            MaterialButton voice3Button = (MaterialButton) requireView(view, 2131230877);
            MaterialButton voice4Button = (MaterialButton) requireView(view, 2131230878);
            // These three results are discarded, but the lookups still prove the layout contains
            // the IDs that are later passed to layoutModeToggle.check for the stored device class.
            requireView(view, 2131230879);
            requireView(view, 2131230880);
            requireView(view, 2131230881);
            EditText voicePhraseInput = (EditText) requireView(view, 2131231002);
            RadioGroup readyToneGroup = (RadioGroup) requireView(view, 2131231223);
            RadioGroup taskToneGroup = (RadioGroup) requireView(view, 2131231224);
            LinearLayout batteryRow = (LinearLayout) requireView(view, 2131231252);
            SeekBar pitchSeekBar = (SeekBar) requireView(view, 2131231285);
            SeekBar rateSeekBar = (SeekBar) requireView(view, 2131231286);
            SeekBar volumeSeekBar = (SeekBar) requireView(view, 2131231287);
            SwitchMaterial soundSwitch = (SwitchMaterial) requireView(view, 2131231338);
            SwitchMaterial voiceSwitch = (SwitchMaterial) requireView(view, 2131231339);
            ImageButton backButton = (ImageButton) requireView(view, 2131231364);
            TextView modeSummaryText = (TextView) requireView(view, 2131231403);
            TextView pitchValueText = (TextView) requireView(view, 2131231423);
            TextView rateValueText = (TextView) requireView(view, 2131231429);
            TextView volumeValueText = (TextView) requireView(view, 2131231477);
            MaterialButtonToggleGroup layoutModeToggle = (MaterialButtonToggleGroup) requireView(view, 2131231494);
            // The layout root must be a LinearLayout, or this cast throws ClassCastException.
            // Being a LinearLayout is also what makes the views appended at the end of onCreate
            // stack below everything else.
            LinearLayout rootLayout = (LinearLayout) view;
            // Arguments are positional and must stay in the constructor's order. Swapping two
            // views of the same type, such as two seek bars, compiles but binds the wrong
            // controls.
            this.binding = new ActivitySettingsBinding(rootLayout, testVoiceButton, voice1Button, voice2Button, voice3Button,
                    voice4Button, voicePhraseInput, readyToneGroup, taskToneGroup, batteryRow, pitchSeekBar,
                    rateSeekBar, volumeSeekBar, soundSwitch, voiceSwitch, backButton, modeSummaryText,
                    pitchValueText, rateValueText, volumeValueText, layoutModeToggle);
            setContentView(rootLayout);
            // Created before any preference read, so the guards that follow never throw on this
            // path.
            this.prefs = new PreferenceStore(this);
            // SoundManager.init runs before applyPreferences, so the stored settings are applied
            // once this screen opens, before the user changes anything.
            SoundManager.init(this);
            PreferenceStore store = this.prefs;
            if (store == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                store = null;
            }
            SoundManager.applyPreferences(store);
            ActivitySettingsBinding settingsBinding = this.binding;
            if (settingsBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding = null;
            }
            // Each SettingsClickListener receives this activity and a selector number, and the
            // number decides the action. When a control is moved or replaced, it must keep its
            // number.
            settingsBinding.backButton.setOnClickListener(new SettingsClickListener(this, 4));
            ActivitySettingsBinding settingsBinding2 = this.binding;
            if (settingsBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding2 = null;
            }
            PreferenceStore store2 = this.prefs;
            if (store2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                store2 = null;
            }
            DeviceClass deviceClass = store2.getDeviceClass();
            int modeButtonId;
            // This switch uses the ordinal, so reordering the DeviceClass constants changes which
            // toggle button starts checked. updateModeSummary has matching ordinal switches that
            // must be kept in step. Any ordinal other than 0, 1 or 2 throws
            // NoWhenBranchMatchedException.
            switch (deviceClass.ordinal()) {
                case 0:
                    modeButtonId = 2131230879;
                    break;
                case 1:
                    modeButtonId = 2131230880;
                    break;
                case 2:
                    modeButtonId = 2131230881;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // Checks the button for the stored mode. The toggle listener is added further down, so
            // this initial check does not reach it.
            settingsBinding2.layoutModeToggle.check(modeButtonId);
            // Runs after the toggle is set so the summary text matches the stored device class
            // from the start.
            updateModeSummary();

            ActivitySettingsBinding settingsBinding3 = this.binding;
            if (settingsBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding3 = null;
            }
            PreferenceStore store3 = this.prefs;
            if (store3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                store3 = null;
            }
            // A missing key reads as true, so sound starts on until the user turns it off. The
            // voice switch below uses the same default.
            settingsBinding3.soundSwitch.setChecked(store3.preferences.getBoolean("sound_enabled", true));

            ActivitySettingsBinding settingsBinding4 = this.binding;
            if (settingsBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding4 = null;
            }
            PreferenceStore store4 = this.prefs;
            if (store4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                store4 = null;
            }
            settingsBinding4.voiceSwitch.setChecked(store4.preferences.getBoolean("voice_enabled", true));

            ActivitySettingsBinding settingsBinding5 = this.binding;
            if (settingsBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding5 = null;
            }
            PreferenceStore store5 = this.prefs;
            if (store5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                store5 = null;
            }
            // Volume is stored as an int, with 100 used when the key is absent. The label below
            // reads the same key and default, so bar and label agree.
            settingsBinding5.volumeSeekBar.setProgress(store5.preferences.getInt("sound_volume", 100));

            ActivitySettingsBinding settingsBinding6 = this.binding;
            if (settingsBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding6 = null;
            }
            PreferenceStore store6 = this.prefs;
            if (store6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                store6 = null;
            }
            settingsBinding6.volumeValueText.setText(String.valueOf(store6.preferences.getInt("sound_volume", 100)));

            ActivitySettingsBinding settingsBinding7 = this.binding;
            if (settingsBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding7 = null;
            }
            PreferenceStore store7 = this.prefs;
            if (store7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                store7 = null;
            }
            settingsBinding7.voicePhraseInput.setText(store7.getVoicePhrase());

            ActivitySettingsBinding settingsBinding8 = this.binding;
            if (settingsBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding8 = null;
            }
            PreferenceStore store8 = this.prefs;
            if (store8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                store8 = null;
            }
            // Rate defaults to 1.0, which rateToProgress maps to step 5: (1.0 - 0.5) / 0.1 = 5.
            settingsBinding8.rateSeekBar.setProgress(rateToProgress(store8.preferences.getFloat("voice_rate", 1.0f)));

            ActivitySettingsBinding settingsBinding9 = this.binding;
            if (settingsBinding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding9 = null;
            }
            PreferenceStore store9 = this.prefs;
            if (store9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                store9 = null;
            }
            // The label shows the stored float itself, not the step, to one decimal in the default
            // locale with an x suffix; 1.0 shows as 1.0x.
            settingsBinding9.rateValueText.setText(String.format("%.1fx", store9.preferences.getFloat("voice_rate", 1.0f)));

            ActivitySettingsBinding settingsBinding10 = this.binding;
            if (settingsBinding10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding10 = null;
            }
            PreferenceStore store10 = this.prefs;
            if (store10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                store10 = null;
            }
            // Pitch uses the same 0.5..2.0 mapping and default as rate, so a default pitch of 1.0
            // also sits at step 5. Its label has no suffix.
            settingsBinding10.pitchSeekBar.setProgress(rateToProgress(store10.preferences.getFloat("voice_pitch", 1.0f)));

            ActivitySettingsBinding settingsBinding11 = this.binding;
            if (settingsBinding11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding11 = null;
            }
            PreferenceStore store11 = this.prefs;
            if (store11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                store11 = null;
            }
            settingsBinding11.pitchValueText.setText(String.format("%.1f", store11.preferences.getFloat("voice_pitch", 1.0f)));

            ActivitySettingsBinding settingsBinding12 = this.binding;
            if (settingsBinding12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding12 = null;
            }
            PreferenceStore store12 = this.prefs;
            if (store12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                store12 = null;
            }
            // With no saved task tone, TONE_PROP_ACK is used, which checks the last preset row. A
            // saved value that matches no preset leaves every row unchecked.
            populateToneGroup(settingsBinding12.taskToneGroup, store12.preferences.getInt("task_tone", ToneGenerator.TONE_PROP_ACK), new SettingsToneCallback(this, 0));

            ActivitySettingsBinding settingsBinding13 = this.binding;
            if (settingsBinding13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding13 = null;
            }
            PreferenceStore store13 = this.prefs;
            if (store13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                store13 = null;
            }
            // With no saved ready tone, TONE_PROP_PROMPT is used, which checks the second row.
            // SettingsToneCallback gets selector 1 here and 0 for the task group, and that number
            // is all that separates the two lists.
            populateToneGroup(settingsBinding13.readyToneGroup, store13.preferences.getInt("ready_tone", ToneGenerator.TONE_PROP_PROMPT), new SettingsToneCallback(this, 1));

            PreferenceStore store14 = this.prefs;
            if (store14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                store14 = null;
            }
            // The controls are greyed from sound_enabled, not voice_enabled. The call comes after
            // both tone groups are filled, so its loops find the rows.
            setVoiceControlsEnabled(store14.preferences.getBoolean("sound_enabled", true));

            ActivitySettingsBinding settingsBinding14 = this.binding;
            if (settingsBinding14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding14 = null;
            }
            // Listeners are registered only after every control holds its stored value. If they
            // were added earlier, filling the controls would run the save and preview handlers
            // during setup.
            settingsBinding14.layoutModeToggle.addOnButtonCheckedListener(new ToggleGroupCheckListener(this, 1));

            ActivitySettingsBinding settingsBinding15 = this.binding;
            if (settingsBinding15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding15 = null;
            }
            settingsBinding15.soundSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 0));

            ActivitySettingsBinding settingsBinding16 = this.binding;
            if (settingsBinding16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding16 = null;
            }
            settingsBinding16.voiceSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 1));

            ActivitySettingsBinding settingsBinding17 = this.binding;
            if (settingsBinding17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding17 = null;
            }
            // The watcher gets the selector 3 and this activity. It is added after setText, so
            // loading the stored phrase does not fire it.
            settingsBinding17.voicePhraseInput.addTextChangedListener(new FieldTextWatcher(3, this));

            ActivitySettingsBinding settingsBinding18 = this.binding;
            if (settingsBinding18 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding18 = null;
            }
            settingsBinding18.btnTestVoice.setOnClickListener(new SettingsClickListener(this, 5));

            ActivitySettingsBinding settingsBinding19 = this.binding;
            if (settingsBinding19 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding19 = null;
            }
            // Seek listeners get selectors 0, 1 and 2 for volume, rate and pitch. The bar each one
            // is attached to has to stay paired with its number.
            settingsBinding19.volumeSeekBar.setOnSeekBarChangeListener(new SettingsSeekListener(this, 0));

            ActivitySettingsBinding settingsBinding20 = this.binding;
            if (settingsBinding20 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding20 = null;
            }
            settingsBinding20.rateSeekBar.setOnSeekBarChangeListener(new SettingsSeekListener(this, 1));

            ActivitySettingsBinding settingsBinding21 = this.binding;
            if (settingsBinding21 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding21 = null;
            }
            settingsBinding21.pitchSeekBar.setOnSeekBarChangeListener(new SettingsSeekListener(this, 2));

            ActivitySettingsBinding settingsBinding22 = this.binding;
            if (settingsBinding22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding22 = null;
            }
            // The voice buttons are wired in the order 1, 3, 2, 4, with selectors 6, 7, 0 and 1.
            // Each button's action follows its selector, not its position in the layout.
            settingsBinding22.btnVoice1.setOnClickListener(new SettingsClickListener(this, 6));

            ActivitySettingsBinding settingsBinding23 = this.binding;
            if (settingsBinding23 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding23 = null;
            }
            settingsBinding23.btnVoice3.setOnClickListener(new SettingsClickListener(this, 7));
            ActivitySettingsBinding settingsBinding24 = this.binding;
            if (settingsBinding24 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding24 = null;
            }
            settingsBinding24.btnVoice2.setOnClickListener(new SettingsClickListener(this, 0));
            ActivitySettingsBinding settingsBinding25 = this.binding;
            if (settingsBinding25 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding25 = null;
            }
            settingsBinding25.btnVoice4.setOnClickListener(new SettingsClickListener(this, 1));
            ActivitySettingsBinding settingsBinding26 = this.binding;
            if (settingsBinding26 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding26 = null;
            }
            // The whole battery row is clickable, with selector 2.
            settingsBinding26.batteryRow.setOnClickListener(new SettingsClickListener(this, 2));

            // Package info supplies the version name. The numeric code is read separately through
            // getAppVersionCode so the header and the update dialog use the same version code
            // logic.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            long longVersionCode = getAppVersionCode();

            TextView versionHeader = new TextView(this);
            String versionName = info.versionName;
            PreferenceStore store15 = this.prefs;
            if (store15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                store15 = null;
            }
            // Two lines of text: the version name and code, then the server base URL from
            // PreferenceStore.
            versionHeader.setText("版本 " + versionName + " (" + longVersionCode + ")\n服务器 " + store15.getBaseUrl());
            versionHeader.setTextSize(12.0f);
            // TextView.setPadding takes raw pixels, so these paddings do not scale with screen
            // density.
            versionHeader.setTextColor(ContextCompat.getColor(this, 2131034950));
            versionHeader.setPadding(24, 18, 24, 8);

            TextView checkUpdate = new TextView(this);
            checkUpdate.setText("检查更新");
            checkUpdate.setTextSize(16.0f);
            checkUpdate.setTextColor(ContextCompat.getColor(this, 2131034892));
            checkUpdate.setPadding(24, 10, 24, 18);
            // The check-update text is made clickable with selector 3.
            checkUpdate.setOnClickListener(new SettingsClickListener(this, 3));

            ActivitySettingsBinding settingsBinding27 = this.binding;
            if (settingsBinding27 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                settingsBinding27 = null;
            }
            // Appending to the root LinearLayout puts both new views after every child of the
            // inflated layout, at the bottom of the screen.
            ViewGroup rootGroup = settingsBinding27.root;

            if (rootGroup != null) {
                rootGroup.addView(versionHeader);
                rootGroup.addView(checkUpdate);
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword only tells the compiler that this path
            // ends here.
            throw sneakyThrow(thrown);
        }
    }

    // Looks up a required child view and fails with the resource name when it is absent.
    private static View requireView(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            // getResourceName turns the numeric ID into its package:type/name form for the
            // message. It throws Resources.NotFoundException itself if the ID is unknown.
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    @Override
    public final void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and any such exception is discarded. The field is cleared either way before
        // super.onDestroy runs.
        DownloadCompleteReceiver registered = this.receiver;
        if (registered != null) {
            try {
                unregisterReceiver(registered);
            } catch (Exception ignored) {}
        }
        this.receiver = null;
        super.onDestroy();
    }

    /**
     * Despite its name, this writes nothing. It only pushes the values already in PreferenceStore
     * into SoundManager, so callers must store their changes first, as saveVoiceSettings does.
     */
    public final void savePrefs() {
        PreferenceStore store = this.prefs;
        if (store == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            store = null;
        }
        SoundManager.applyPreferences(store);
    }

    /**
     * Disabled controls are also faded to alpha 0.4. The sound switch itself is never touched
     * here, so it can always turn the rest back on.
     */
    public final void setVoiceControlsEnabled(boolean enabled) {
        float alpha = enabled ? 1.0f : 0.4f;

        ActivitySettingsBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // The tone groups contain the rows added by populateToneGroup. If this runs before they
        // are filled, both counts are 0 and the loops do nothing. A later rebuild creates new rows
        // that are enabled and fully opaque, so this method has to run again afterwards to keep
        // them greyed.
        int childCount = binding.taskToneGroup.getChildCount();

        for (int index = 0; index < childCount; index++) {
            ActivitySettingsBinding binding1 = this.binding;
            if (binding1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding1 = null;
            }
            View taskChild = binding1.taskToneGroup.getChildAt(index);
            taskChild.setEnabled(enabled);
            taskChild.setAlpha(enabled ? 1.0f : 0.4f);
        }

        ActivitySettingsBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        int readyCount = binding2.readyToneGroup.getChildCount();

        for (int i = 0; i < readyCount; i++) {
            ActivitySettingsBinding binding3 = this.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding3 = null;
            }
            View readyChild = binding3.readyToneGroup.getChildAt(i);
            readyChild.setEnabled(enabled);
            readyChild.setAlpha(enabled ? 1.0f : 0.4f);
        }

        ActivitySettingsBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding4 = null;
        }
        // Volume, the voice switch, the phrase field, the test button and both voice bars are
        // switched together, each with the same enabled flag and alpha.
        binding4.volumeSeekBar.setEnabled(enabled);
        ActivitySettingsBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding5 = null;
        }
        binding5.volumeSeekBar.setAlpha(alpha);
        ActivitySettingsBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding6 = null;
        }
        binding6.voiceSwitch.setEnabled(enabled);
        ActivitySettingsBinding binding7 = this.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding7 = null;
        }
        binding7.voiceSwitch.setAlpha(alpha);
        ActivitySettingsBinding binding8 = this.binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding8 = null;
        }
        binding8.voicePhraseInput.setEnabled(enabled);
        ActivitySettingsBinding binding9 = this.binding;
        if (binding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding9 = null;
        }
        binding9.voicePhraseInput.setAlpha(alpha);
        ActivitySettingsBinding binding10 = this.binding;
        if (binding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding10 = null;
        }
        binding10.btnTestVoice.setEnabled(enabled);
        ActivitySettingsBinding binding11 = this.binding;
        if (binding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding11 = null;
        }
        binding11.btnTestVoice.setAlpha(alpha);
        ActivitySettingsBinding binding12 = this.binding;
        if (binding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding12 = null;
        }
        binding12.rateSeekBar.setEnabled(enabled);
        ActivitySettingsBinding binding13 = this.binding;
        if (binding13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding13 = null;
        }
        binding13.rateSeekBar.setAlpha(alpha);
        ActivitySettingsBinding binding14 = this.binding;
        if (binding14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding14 = null;
        }
        binding14.pitchSeekBar.setEnabled(enabled);
        ActivitySettingsBinding binding15 = this.binding;
        if (binding15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding15 = null;
        }
        binding15.pitchSeekBar.setAlpha(alpha);
    }

    /**
     * The values are stored clamped to 0.5..2.0, and the bars and labels are then updated.
     * SharedPreferences.apply updates the in-memory values at once, so savePrefs right after
     * already sees them. For example, rate 1.2 and pitch 0.8 give steps 7 and 3 and labels 1.2x
     * and 0.8.
     */
    public final void saveVoiceSettings(float rate, float pitch) {
        PreferenceStore store = this.prefs;
        if (store == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            store = null;
        }
        store.preferences.edit().putFloat("voice_rate", RangesKt.coerceIn(rate, 0.5f, 2.0f)).apply();

        PreferenceStore store2 = this.prefs;
        if (store2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            store2 = null;
        }
        store2.preferences.edit().putFloat("voice_pitch", RangesKt.coerceIn(pitch, 0.5f, 2.0f)).apply();

        ActivitySettingsBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // The bar position comes from the argument as passed. rateToProgress clamps it to 0..15 on
        // its own.
        binding.rateSeekBar.setProgress(rateToProgress(rate));

        ActivitySettingsBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        binding2.rateValueText.setText(String.format("%.1fx", rate));

        ActivitySettingsBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        binding3.pitchSeekBar.setProgress(rateToProgress(pitch));

        ActivitySettingsBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding4 = null;
        }
        binding4.pitchValueText.setText(String.format("%.1f", pitch));

        // The new rate and pitch reach SoundManager before the preview below, so the phrase is
        // spoken with them.
        savePrefs();
        PreferenceStore store3 = this.prefs;
        if (store3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            store3 = null;
        }
        // The saved voice phrase is spoken as a preview of the new settings.
        SoundManager.speakWhenReady(store3.getVoicePhrase());
    }

    /**
     * Clears the group first, so repeated calls replace the rows instead of adding duplicates. One
     * row is built per preset, in toneOptions order.
     */
    public final void populateToneGroup(RadioGroup container, int selectedType, Function1<Integer, Unit> onSelect) {
        container.removeAllViews();
        for (TonePreset tone : this.toneOptions) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowParams.topMargin = 2;
            rowParams.bottomMargin = 2;
            row.setLayoutParams(rowParams);

            RadioButton rb = new RadioButton(this);
            rb.setText(tone.label);
            rb.setTextSize(14.0f);
            rb.setTextColor(ContextCompat.getColor(this, 2131034949));
            // generateViewId gives each new radio button an ID that does not clash with the
            // layout's fixed IDs, even across rebuilds.
            rb.setId(View.generateViewId());
            // The matching preset starts checked. If no tone type equals selectedType, every row
            // starts unchecked.
            rb.setChecked(tone.toneType == selectedType);
            // A width of 0 with weight 1 makes the radio button take all the space the try label
            // leaves, which keeps the label at the row's right edge.
            rb.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

            TextView tryBtn = new TextView(this);
            tryBtn.setText("试听");
            tryBtn.setTextSize(12.0f);
            tryBtn.setTextColor(ContextCompat.getColor(this, 2131034950));
            tryBtn.setPadding(16, 8, 4, 8);
            // The try label's ClickDispatcher gets this row's preset, the selector 13 and the
            // activity, so each label previews its own tone.
            tryBtn.setOnClickListener(new ClickDispatcher(tone, 13, this));

            // Each radio button sits inside its own row, not directly in the RadioGroup.
            // RadioGroup only unchecks its direct RadioButton children, so it does not keep these
            // buttons mutually exclusive; SettingsToneCallback rebuilds the group after a choice.
            row.addView(rb);
            row.addView(tryBtn);
            container.addView(row);

            // The listener is attached after setChecked, so building the list never calls
            // onSelect. Only a later check or uncheck passes this row's preset to it.
            rb.setOnCheckedChangeListener(new CheckChangeListener(onSelect, 3, tone));
        }
    }

    /**
     * Uses getLongVersionCode on API 28 (P) and above. Older releases return the int versionCode
     * widened to long. A lookup failure is rethrown through sneakyThrow.
     */
    public final long getAppVersionCode() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return info.getLongVersionCode();
            }
            return info.versionCode;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void updateModeSummary() {
        PreferenceStore store = this.prefs;
        if (store == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            store = null;
        }
        DeviceClass deviceClass = store.getDeviceClass();
        // Width is taken from the current configuration in dp, so the automatic mode can resolve
        // differently on another screen size.
        int screenWidthDp = getResources().getConfiguration().screenWidthDp;
        // Ordinal 0, the automatic mode, resolves by width: 411 dp gives PHONE and 800 dp gives
        // TABLET, with 600 as the first tablet width. Ordinals 1 and 2 are fixed choices, and any
        // other ordinal throws. The onCreate switch has to keep the same ordinal meanings.
        DeviceType actualType = switch (deviceClass.ordinal()) {
            case 0 -> screenWidthDp >= 600 ? DeviceType.TABLET : DeviceType.PHONE;
            case 1 -> DeviceType.PHONE;
            case 2 -> DeviceType.TABLET;
            default -> throw new NoWhenBranchMatchedException();
        };

        PreferenceStore store2 = this.prefs;
        if (store2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            store2 = null;
        }
        DeviceClass deviceClass2 = store2.getDeviceClass();
        // The label follows the same ordinal meanings as the switch above and throws for any other
        // ordinal.
        String modeLabel = switch (deviceClass2.ordinal()) {
            case 0 -> "自动";
            case 1 -> "手机";
            case 2 -> "平板";
            default -> throw new NoWhenBranchMatchedException();
        };

        boolean isTablet = actualType == DeviceType.TABLET;
        String actualLabel = isTablet ? "平板导航与多栏内容" : "手机底部导航";
        ActivitySettingsBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // The summary shows both the chosen mode and the layout in use, so in automatic mode the
        // second part shows what the width decided.
        binding.modeSummaryText.setText("当前选择：" + modeLabel + " · 实际使用：" + actualLabel);
    }

    // Rethrows checked exceptions (such as a missing package) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
