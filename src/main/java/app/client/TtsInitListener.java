/*
 * Finishes TextToSpeech setup for SoundManager. On failure it mutes speech. On success it sets a
 * Chinese locale with a fallback and routes audio as an alarm. It then marks speech ready,
 * unmutes, and speaks any text that was queued before init finished.
 */
package app.client;

import android.media.AudioAttributes;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    @Override // android.speech.tts.TextToSpeech.OnInitListener
    public final void onInit(int status) {
        // Any status other than SUCCESS mutes speech.
        if (status != TextToSpeech.SUCCESS) {
            SoundManager.muted = true;
            return;
        }
        TextToSpeech textToSpeech = SoundManager.tts;
        // null when SoundManager has no engine; otherwise this holds the language status code.
        Integer languageResult = textToSpeech == null ? null : Integer.valueOf(textToSpeech.setLanguage(Locale.CHINA));
        // Fall back when the language data is missing or not supported.
        if (languageResult != null && languageResult.intValue() == TextToSpeech.LANG_MISSING_DATA || languageResult != null && languageResult.intValue() == TextToSpeech.LANG_NOT_SUPPORTED) {
            textToSpeech.setLanguage(Locale.SIMPLIFIED_CHINESE);
        }
        if (textToSpeech != null) {
            textToSpeech.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
        }
        // Ready is set and muting lifted even if the engine field is null.
        SoundManager.ttsReady = true;
        SoundManager.muted = false;
        String pending = SoundManager.pendingSpeech;
        if (pending != null) {
            // The queued text is read before the field is cleared below.
            SoundManager.speak(pending);
        }
        SoundManager.pendingSpeech = null;
    }
}
