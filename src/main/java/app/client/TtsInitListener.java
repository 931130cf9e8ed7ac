package app.client;

import android.media.AudioAttributes;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    @Override // android.speech.tts.TextToSpeech.OnInitListener
    public final void onInit(int status) {
        // Any status other than SUCCESS (0) mutes speech.
        if (status != 0) {
            SoundManager.muted = true;
            return;
        }
        TextToSpeech textToSpeech = SoundManager.tts;
        Integer languageResult = textToSpeech == null ? null : Integer.valueOf(textToSpeech.setLanguage(Locale.CHINA));
        // Fall back when the language data is missing or not supported.
        if (languageResult != null && languageResult.intValue() == -1 || languageResult != null && languageResult.intValue() == -2) {
            textToSpeech.setLanguage(Locale.SIMPLIFIED_CHINESE);
        }
        if (textToSpeech != null) {
            // Usage 4 and content type 4 are the alarm and sonification values.
            textToSpeech.setAudioAttributes(new AudioAttributes.Builder().setUsage(4).setContentType(4).build());
        }
        SoundManager.ttsReady = true;
        SoundManager.muted = false;
        String pending = SoundManager.pendingSpeech;
        if (pending != null) {
            // Speaks the one queued request that arrived before init finished, then drops it.
            SoundManager.speak(pending);
        }
        SoundManager.pendingSpeech = null;
    }
}
