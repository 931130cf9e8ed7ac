/*
 * Handles clicks for several settings buttons with one listener, choosing its behaviour from the
 * action number fixed at construction. Actions 0, 1, 6 and any unlisted number pass a fixed pair
 * of floats to saveVoiceSettings. The other actions open battery-optimization settings, start an
 * update check, close the screen, or save and speak a custom voice phrase.
 */
package app.staff.handlers

import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.client.SoundManager
import com.restaurant.os.staff.ui.SettingsActivity
import kotlinx.coroutines.launch

class SettingsClickListener(private val activity: SettingsActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> activity.saveVoiceSettings(1.15f, 1.5f)
            1 -> activity.saveVoiceSettings(0.9f, 0.85f)
            2 -> {
                try {
                    val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
                    // The toast only depends on whether the app is already exempt. The settings
                    // page opens in both cases.
                    if (powerManager.isIgnoringBatteryOptimizations(activity.packageName)) {
                        Toast.makeText(activity, "已在白名单中，后台提醒可正常工作", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(activity, "请在列表中将本应用设为不受限制", Toast.LENGTH_LONG).show()
                    }
                    activity.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
                } catch (exception: Exception) {
                    // Any exception, such as no activity able to handle the intent, falls back to
                    // a toast describing the manual path.
                    Toast.makeText(activity, "请在系统设置的电池/省电页面中，将本应用设为无限制或允许后台运行", Toast.LENGTH_LONG).show()
                }
            }
            // lifecycleScope ties the update check to this activity's lifetime.
            3 -> activity.lifecycleScope.launch {
                checkForUpdate(activity)
            }
            4 -> activity.finish()
            5 -> {
                // The phrase is trimmed first, and an empty field is stored as an empty string.
                val customMessage = activity.binding.voicePhraseInput.text?.toString().orEmpty().trim()
                activity.prefs.preferences.edit().putString("voice_message", customMessage).apply()
                // When muted, the user is warned, but speakWhenReady is still called.
                if (SoundManager.muted) {
                    Toast.makeText(activity, "未检测到语音引擎，请在系统设置中安装或启用 TTS 中文语音包", Toast.LENGTH_LONG).show()
                }
                SoundManager.speakWhenReady(customMessage)
            }
            6 -> activity.saveVoiceSettings(1.00f, 1.00f)
            else -> activity.saveVoiceSettings(0.95f, 0.70f)
        }
    }
}
