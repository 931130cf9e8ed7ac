package app.client


import android.content.Context
import android.content.ContextWrapper
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.speech.tts.TextToSpeech

/**
 * Plays alert tones and speaks announcements through text-to-speech.
 */
object SoundManager {
  /** Whether tones are played. */
  @JvmField
  var soundEnabled = true

  /** Whether announcements are spoken. */
  @JvmField
  var voiceEnabled = true

  /** Holds the default phrase. */
  @JvmField
  var defaultPhrase = "来菜啦"

  /** Holds the voice rate. */
  @JvmField
  var voiceRate = 1.0f

  /** Holds the voice pitch. */
  @JvmField
  var voicePitch = 1.0f

  /** Holds the sound volume. */
  @JvmField
  var soundVolume = 100

  /** Holds the task tone. */
  @JvmField
  var taskTone = 25

  /** Holds the ready tone. */
  @JvmField
  var readyTone = 27

  @JvmField
  var muted = false

  /** Holds the tone generator. */
  @JvmField
  var toneGenerator: ToneGenerator? = null

  /** Holds the tts. */
  @JvmField
  var tts: TextToSpeech? = null

  /** Whether the speech engine has finished initialising. */
  @JvmField
  var ttsReady = false

  /** Text kept until the speech engine is ready. */
  @JvmField
  var pendingSpeech: String? = null

  /** Holds the context. */
  @JvmField
  var context: Context? = null

  /**
   * Stores the application context and creates the speech engine once.
   *
   * @param context context
   */
  @JvmStatic
  fun init(context: ContextWrapper) {
    this.context = context.applicationContext
    // Repeat calls only refresh the stored context; the speech engine is created once.
    if (tts != null) return
    tts = TextToSpeech(context.applicationContext, TtsInitListener())
  }

  /**
   * Returns the tone generator, creating it if needed.
   *
   * @return the generator, or null if it could not be created
   */
  @JvmStatic
  fun getToneGenerator(): ToneGenerator? {
    // A failed creation leaves null, so the next call tries again.
    if (toneGenerator == null) {
      runCatching { ToneGenerator(AudioManager.STREAM_ALARM, soundVolume) }
        .onSuccess { toneGenerator = it }
        .onFailure { toneGenerator = null }
    }
    return toneGenerator
  }

  /** Raises the alarm stream to its maximum volume. */
  @JvmStatic
  fun raiseVolumeToMax() {
    runCatching {
      // Without a context this returns before touching volume; a failing cast or service call is
      // swallowed by runCatching.
      val am = (context?.getSystemService(Context.AUDIO_SERVICE) ?: return) as AudioManager
      val maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_ALARM)
      val currentVolume = am.getStreamVolume(AudioManager.STREAM_ALARM)
      // Volume is only ever raised, never lowered; flags 0 shows no volume UI.
      if (currentVolume < maxVolume) {
        am.setStreamVolume(AudioManager.STREAM_ALARM, maxVolume, 0)
      }
    }
  }

  /**
   * Plays the ready tone.
   */
  @JvmStatic
  fun playReadyTone() {
    // The sound toggle is checked first, so disabled tones leave the stream volume as it was.
    if (!soundEnabled) return
    raiseVolumeToMax()
    runCatching { getToneGenerator()?.startTone(readyTone, 400) }
  }

  /**
   * Plays the task tone.
   */
  @JvmStatic
  fun playTaskTone() {
    if (!soundEnabled) return
    raiseVolumeToMax()
    runCatching { getToneGenerator()?.startTone(taskTone, 300) }
  }

  /**
   * Speaks the text now, or keeps it until the engine is ready.
   *
   * @param text text
   */
  @JvmStatic
  fun speakWhenReady(text: String) {
    // Blank text falls back to this literal phrase; defaultPhrase is not read here.
    val content = text.ifBlank { "来菜啦" }
    // Without an engine the text is dropped rather than kept.
    if (tts == null) return
    if (!ttsReady) {
      // Only the latest text is kept; an earlier pending one is overwritten.
      pendingSpeech = content
      return
    }
    speak(content)
  }

  /**
   * Speaks the text on the alarm stream.
   *
   * @param text text
   */
  @JvmStatic
  fun speak(text: String) {
    val engine = tts ?: return
    raiseVolumeToMax()
    runCatching {
      engine.setSpeechRate(voiceRate)
      engine.setPitch(voicePitch)
    }
    val params = Bundle().apply {
      putFloat("volume", 1f)
      putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_ALARM)
    }
    // QUEUE_FLUSH cuts off any speech in progress, and every call uses the same utterance id.
    runCatching { engine.speak(text, TextToSpeech.QUEUE_FLUSH, params, "spk") }
  }

  /**
   * Loads the settings and recreates the tone generator when the volume changed.
   */
  @JvmStatic
  fun applyPreferences(prefs: PreferenceStore) {
    val raw = prefs.preferences
    soundEnabled = raw.getBoolean("sound_enabled", true)
    voiceEnabled = raw.getBoolean("voice_enabled", true)
    defaultPhrase = prefs.voicePhrase
    voiceRate = raw.getFloat("voice_rate", 1f)
    voicePitch = raw.getFloat("voice_pitch", 1f)
    taskTone = raw.getInt("task_tone", 25)
    readyTone = raw.getInt("ready_tone", 27)
    runCatching {
      tts?.setSpeechRate(voiceRate)
      tts?.setPitch(voicePitch)
    }
    // soundVolume is updated before creating the generator, so if creation fails, getToneGenerator
    // retries with the new volume.
    val volume = raw.getInt("sound_volume", 100)
    val gen = toneGenerator
    // Recreated only when missing or when the volume changed; the old one is released first.
    if (gen == null || soundVolume != volume) {
      soundVolume = volume
      gen?.let { runCatching { it.release() } }
      toneGenerator = runCatching { ToneGenerator(AudioManager.STREAM_ALARM, soundVolume) }
        .getOrNull()
    }
  }

  /** Stands for a failed result: the error itself (callers test it with instanceof Throwable). */
  @JvmStatic
  fun createFailure(error: Throwable): Any = error
}
