/*
 * Robolectric tests drive the settings screen the way a user would. Each change is checked in
 * three places: the stored preferences, the live SoundManager fields and what the screen shows.
 * Every test reaches the screen through open(), which logs in as owner, invokes OwnerMenuAction
 * with 6 and returns the SettingsActivity that follows. The update tests run three steps in order:
 * checkUpdate waits for the server's answer, offerUpdate accepts a newer version and captures the
 * download id, and finishDownload completes that download so the activity can verify the file and
 * install it.
 */
package com.restaurant.os.staff.ui

import android.app.DownloadManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.widget.RadioButton
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import app.client.SoundManager
import app.staff.handlers.OwnerMenuAction
import com.google.android.material.navigationrail.NavigationRailView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import support.AppTest
import java.io.File
import java.net.URL

class SettingsActivityTest : AppTest() {
    private fun open(): SettingsActivity {
        val owner = login("owner", OwnerActivity::class.java)
        OwnerMenuAction(owner, 6).invoke()
        return next(owner, SettingsActivity::class.java)
    }

    private fun prefs(a: SettingsActivity) = a.prefs.preferences

    /** Moves a slider as a finger would. */
    private fun slide(a: SettingsActivity, name: String, progress: Int) {
        val bar = view<SeekBar>(a, name)
        val listener = shadowOf(bar).onSeekBarChangeListener
        // The full start, change and stop sequence is replayed with fromUser true, so handlers
        // that act only on user drags, or that save on release, both run.
        listener.onStartTrackingTouch(bar)
        bar.progress = progress
        listener.onProgressChanged(bar, progress, true)
        listener.onStopTrackingTouch(bar)
    }

    /** Taps a switch, toggle button or radio button (these report no click listener). */
    private fun tap(root: android.view.View, label: String) {
        // Depth-first search for the first TextView whose text equals label exactly; switches,
        // toggle buttons and radio buttons qualify because they are TextView subclasses.
        fun find(v: android.view.View): android.view.View? = when {
            v is android.widget.TextView && v.text.toString() == label -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // The !! fails the test when no view carries the label; performClick toggles a compound
        // button.
        find(root)!!.performClick()
        settle(50)
    }
    private fun tap(a: SettingsActivity, name: String) { view<android.view.View>(a, name).performClick(); settle(50) }
    /**
     * Checks the activity first and then the application, because an intent may be started from
     * either context; each call consumes the intent it returns.
     */
    private fun started(a: SettingsActivity): Intent? = shadowOf(a).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun soundAndVoiceSwitchesAreKeptAndApplied() {
        val a = open()
        tap(a, "switch_sound")
        tap(a, "switch_voice")
        // The defaults passed are true, so reading false proves the taps stored a value and that
        // both switches began on.
        assertEquals(false, prefs(a).getBoolean("sound_enabled", true))
        assertEquals(false, prefs(a).getBoolean("voice_enabled", true))
        assertEquals(false to false, SoundManager.soundEnabled to SoundManager.voiceEnabled)
        // With sound off, the first task tone row is expected to be dimmed to alpha 0.4.
        assertEquals(0.4f, view<android.view.ViewGroup>(a, "rg_task_tone").getChildAt(0).alpha)
    }

    @Test
    fun slidersAreKeptAndApplied() {
        val a = open()
        slide(a, "seek_volume", 40)
        slide(a, "seek_rate", 10)
        slide(a, "seek_pitch", 3)
        // Notches map to labels as asserted: volume 40 shows 40, rate notch 10 shows 1.5x and
        // pitch notch 3 shows 0.8.
        assertEquals(listOf("40", "1.5x", "0.8"), listOf(text(a, "text_volume_value"), text(a, "text_rate_value"), text(a, "text_pitch_value")))
        assertEquals(40, prefs(a).getInt("sound_volume", 0))
        assertEquals(1.5f, prefs(a).getFloat("voice_rate", 0f), 0.001f)
        // Values are rounded to one decimal before comparing, so a float such as 0.80000001 gives
        // round(8.0000001) = 8 and then 0.8.
        assertEquals(listOf(40f, 1.5f, 0.8f), listOf(SoundManager.soundVolume.toFloat(), SoundManager.voiceRate, SoundManager.voicePitch).map { Math.round(it * 10) / 10f })
    }

    @Test
    fun aStoredRateOf09ShowsAs09() {
        val a = open()
        // commit writes synchronously, so the relaunched screen reads 0.9 when it is created.
        prefs(a).edit().putFloat("voice_rate", 0.9f).commit()
        val again = launch(SettingsActivity::class.java)
        // The stored float must come back as notch 4, the same notch the presets use for 0.9.
        assertEquals(4, view<SeekBar>(again, "seek_rate").progress)
        assertEquals("0.9x", text(again, "text_rate_value"))
    }

    @Test
    fun voicePhraseIsKeptAndTheTestButtonSpeaksIt() {
        // Clearing the engine and the ready flag means the engine the screen creates is the one
        // whose shadow receives SUCCESS below.
        SoundManager.tts = null
        SoundManager.ttsReady = false
        val a = open()
        shadowOf(SoundManager.tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        type(a, "et_voice_phrase", "A3桌上菜")
        click(a, "btn_test_voice")
        assertEquals("A3桌上菜", prefs(a).getString("voice_message", null))
        assertEquals("A3桌上菜", shadowOf(SoundManager.tts).lastSpokenText)
        // A fresh launch still shows the phrase, so it is read back from preferences.
        assertEquals("A3桌上菜", text(launch(SettingsActivity::class.java), "et_voice_phrase"))
    }

    @Test
    fun voicePresetsSetRateAndPitch() {
        val a = open()
        click(a, "btn_voice_4")
        // Preset 4 writes rate 0.9 and pitch 0.85 and moves the rate slider to match, so slider,
        // label, preferences and SoundManager agree; preset 1 resets the rate to 1.0.
        assertEquals(0.9f to 0.85f, prefs(a).getFloat("voice_rate", 0f) to prefs(a).getFloat("voice_pitch", 0f))
        assertEquals(4, view<SeekBar>(a, "seek_rate").progress)
        assertEquals("0.9x", text(a, "text_rate_value"))
        assertEquals(0.9f, SoundManager.voiceRate, 0.001f)
        click(a, "btn_voice_1")
        assertEquals(1.0f, prefs(a).getFloat("voice_rate", 0f), 0.001f)
    }

    @Test
    fun toneChoiceIsKeptAndPreviewed() {
        val a = open()
        tap(view<android.view.View>(a, "rg_task_tone"), "提示 (PROMPT)")
        assertEquals(27, prefs(a).getInt("task_tone", 0))
        assertEquals(27, SoundManager.taskTone)
        val group = view<android.view.ViewGroup>(a, "rg_task_tone")
        // Each tone row is a ViewGroup with its RadioButton as child 0; exactly one button may be
        // checked after the tap.
        val rows = (0 until group.childCount).map { group.getChildAt(it) as android.view.ViewGroup }
        assertEquals(listOf("提示 (PROMPT)"), rows.map { it.getChildAt(0) as RadioButton }.filter { it.isChecked }.map { it.text.toString() })
        // The preview label is searched only inside the chosen row, since every row has its own
        // 试听; previewing creates the ToneGenerator.
        clickText(rows.first { (it.getChildAt(0) as RadioButton).text == "提示 (PROMPT)" }, "试听")
        assertTrue(SoundManager.toneGenerator != null)
    }

    @Test
    fun layoutPreferenceIsFollowedByRoleScreens() {
        val a = open()
        // Tablet is stored at once but applies only to role screens launched later, so an
        // OwnerActivity launched afterwards must use a NavigationRailView.
        tap(a, "button_mode_tablet")
        assertEquals("TABLET", prefs(a).getString("layout_preference", null))
        assertEquals("布局已保存，返回工作台后生效", ShadowToast.getTextOfLatestToast())
        assertTrue(text(a, "text_layout_mode").startsWith("当前选择：平板"))
        assertTrue(launch(OwnerActivity::class.java).navigationBar is NavigationRailView)
        tap(a, "button_mode_phone")
        assertTrue(launch(OwnerActivity::class.java).navigationBar !is NavigationRailView)
    }

    @Test
    fun batteryShortcutOpensTheSystemList() {
        val a = open()
        click(a, "sc_c_battery")
        assertEquals("请在列表中将本应用设为不受限制", ShadowToast.getTextOfLatestToast())
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, started(a)!!.action)
    }

    // ---- update

    private fun checkUpdate(a: SettingsActivity) {
        // The toast record is reset so an earlier toast cannot end the wait; either a toast (no
        // update) or a showing dialog (update offered) ends it.
        ShadowToast.reset()
        clickText(a.window.decorView, "检查更新")
        waitUntil { ShadowToast.getTextOfLatestToast() != null || ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    @Test
    fun checkUpdateWhenCurrentSaysSo() {
        val a = open()
        // Making the server's version code equal to the app's own makes the check report that the
        // app is up to date.
        synchronized(server.state) { server.state.clientUpdate.versionCode = a.getAppVersionCode() }
        checkUpdate(a)
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())
    }

    private fun offerUpdate(apk: ByteArray): Pair<SettingsActivity, Long> {
        val a = open()
        synchronized(server.state) {
            // The version code is set above the installed one so an update is offered; apkBytes is
            // what the server then serves for download.
            server.state.clientUpdate.apply { versionName = "9.9.9"; versionCode = 99999; apkBytes = apk; releaseNotes = "修复问题" }
        }
        checkUpdate(a)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(dialog.window!!.decorView).contains("发现新版本 9.9.9"))
        clickText(dialog.window!!.decorView, "下载更新")
        assertEquals("已开始下载，完成后自动打开安装", ShadowToast.getTextOfLatestToast())
        val dm = a.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // downloadId is set once the request is enqueued, and its URI must point at the test
        // server under baseUrl.
        val id = a.downloadId!!
        val request = shadowOf(dm).getRequest(id)
        assertTrue(shadowOf(request).uri.toString().startsWith(baseUrl))
        return a to id
    }

    /** The download manager finishes: the file holds [bytes]. */
    private fun finishDownload(a: SettingsActivity, id: Long, bytes: ByteArray) {
        val dm = a.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        Downloads.file = File.createTempFile("update", ".apk").apply { writeBytes(bytes) }
        // The file must be in place before the provider is registered under the authority
        // downloads, through which reads of the finished download reach it.
        Robolectric.setupContentProvider(Downloads::class.java, "downloads")
        shadowOf(shadowOf(dm).getRequest(id)).status = DownloadManager.STATUS_SUCCESSFUL
        // The broadcast carries the download id and is limited to this app's package.
        a.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id).setPackage(a.packageName))
        settle(500)
    }

    @Test
    fun newerVersionDownloadsChecksAndInstalls() {
        val (a, id) = offerUpdate("apk-v99".toByteArray())
        val dm = a.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Bytes fetched from the request URI are exactly what the server offered, so the integrity
        // check passes.
        val served = URL(shadowOf(shadowOf(dm).getRequest(id)).uri.toString()).readBytes()
        finishDownload(a, id, served)
        val install = started(a) ?: error("no install; toast: " + ShadowToast.getTextOfLatestToast())
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    @Test
    fun aChecksumMismatchRefusesTheInstall() {
        val (a, id) = offerUpdate("apk-v99".toByteArray())
        // Bytes that differ from the served package must fail the check: a refusal toast appears
        // and no activity starts.
        finishDownload(a, id, "tampered".toByteArray())
        assertEquals("安装包完整性校验失败，已阻止安装", ShadowToast.getTextOfLatestToast())
        assertNull(started(a))
    }

    /** Stands in for the system downloads provider: serves the finished file. */
    class Downloads : ContentProvider() {
        /**
         * Kept in the companion so the test can set it, because Robolectric creates the provider
         * instance itself.
         */
        companion object { var file: File? = null }
        override fun onCreate() = true
        /**
         * Every URI opens the same file read-only; the other operations return null or 0.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }
}
