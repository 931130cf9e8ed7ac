/*
 * Checks the login screen: input validation and its error messages, routing by role after login,
 * the remembered-password store, resuming from a stored token, and logout from each role screen.
 * Most tests go through the shared login helper and then inspect PreferenceStore, which holds the
 * session token, role and allowed menus between launches. startedScreen pops the next started
 * intent, so each call sees a new one.
 */
package com.restaurant.os.staff.ui

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.TextView
import app.client.PreferenceStore
import com.restaurant.os.staff.service.ReminderService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import support.AppTest

class LoginActivityTest : AppTest() {
    @Test
    fun startShowsTheLoginForm() {
        val login = launch(LoginActivity::class.java)
        // All four views must actually be shown at start, not just present in the layout.
        for (name in listOf("et_base_url", "et_username", "et_password", "btn_login")) assertTrue(view<android.view.View>(login, name).isShown)
    }

    @Test
    fun eachRoleLogsInToItsScreen() {
        // Each user name lands on its own screen: kitchen on the kitchen display, owner on the
        // dashboard, waiter on the staff workbench.
        login("kitchen", KitchenActivity::class.java)
        login("owner", OwnerActivity::class.java)
        val staff = login("waiter", StaffActivity::class.java)
        assertEquals(StaffActivity::class.java, staff.javaClass)
    }

    /**
     * A getter, so each use builds a new PreferenceStore and reads whatever is stored at that
     * moment.
     */
    private val prefs get() = PreferenceStore(RuntimeEnvironment.getApplication())
    private fun dialogText() = texts(ShadowDialog.getLatestDialog().window!!.decorView).joinToString("\n")
    /**
     * Consumes the next started intent and returns its class name, or null when nothing was
     * started.
     */
    private fun startedScreen(from: Activity) = shadowOf(from).nextStartedActivity?.component?.className

    @Test
    fun doneOnThePasswordFieldLogsInAndClosesTheLoginScreen() {
        val login = launch(LoginActivity::class.java)
        type(login, "et_base_url", baseUrl)
        type(login, "et_username", "chef")
        type(login, "et_password", "123456")
        // The Done action on the password field alone must start the login, with no button click.
        view<TextView>(login, "et_password").onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil { login.isFinishing }
        next(login, KitchenActivity::class.java)
        // The chef account is stored with role CHEF, and that role opens the kitchen display.
        assertEquals("CHEF", prefs.role)
    }

    @Test
    fun emptyFieldBadAddressAndRefusedPasswordShowTheirMessageAndOpenNothing() {
        val login = launch(LoginActivity::class.java)
        // With every field blank the form shows its missing-input message.
        click(login, "btn_login")
        assertEquals("请输入服务器地址、账号和密码", text(login, "text_error"))
        type(login, "et_base_url", "http://example.com")
        type(login, "et_username", "waiter")
        type(login, "et_password", "123456")
        // This http address is refused with a message that starts with the HTTPS rule. baseUrl is
        // accepted in the next step.
        click(login, "btn_login")
        assertTrue(text(login, "text_error").startsWith("正式环境仅允许 HTTPS"))
        type(login, "et_base_url", baseUrl)
        type(login, "et_password", "wrong")
        click(login, "btn_login")
        // The button coming back enabled shows that the refused request has finished, so the
        // checks below see its final state.
        waitUntil { text(login, "text_error") == "用户名或密码错误" && view<TextView>(login, "btn_login").isEnabled }
        assertNull(startedScreen(login))
        assertFalse(login.isFinishing)
        assertNull(prefs.authToken)
    }

    @Test
    fun rememberedPasswordIsKeptEncryptedAndFilledInOnTheNextStart() {
        click(login("waiter", StaffActivity::class.java, remember = true), "text_logout")
        val secure = RuntimeEnvironment.getApplication().getSharedPreferences("staff_secure_login", 0)
        // Every stored value is checked, whatever its key, and none may contain the password in
        // plain text.
        assertFalse(secure.all.values.any { "123456" in it.toString() })
        val again = launch(LoginActivity::class.java)
        assertEquals("waiter", text(again, "et_username"))
        assertEquals("123456", text(again, "et_password"))
        assertTrue(view<CheckBox>(again, "cb_remember").isChecked)
        // Unticking remember before logging in must delete the stored ciphertext, so the next
        // start shows an empty password.
        view<CheckBox>(again, "cb_remember").performClick()
        click(again, "btn_login")
        waitUntil { again.isFinishing }
        assertFalse(secure.contains("password_ciphertext"))
        assertEquals("", text(launch(LoginActivity::class.java), "et_password"))
    }

    @Test
    fun aStoredTokenOpensTheRoleScreenWithNothingTyped() {
        login("waiter", StaffActivity::class.java)
        val resumed = launch(LoginActivity::class.java)
        // The stored token alone carries the screen forward and finishes it, with nothing typed.
        waitUntil { resumed.isFinishing }
        next(resumed, StaffActivity::class.java)
        // allowedMenus must equal the STAFF menu keys marked visible on the server. It is compared
        // as a set, so order and duplicates do not matter.
        val menus = synchronized(server.state) { server.state.menuPermissions.filter { it.role == "STAFF" && it.visible }.map { it.menuKey }.toSet() }
        assertEquals(menus, prefs.allowedMenus)
        // The session is cleared first so the kitchen login stores a new token and role. The
        // second launch then shows that the role picks the target.
        prefs.clearSession()
        login("kitchen", KitchenActivity::class.java)
        val kitchen = launch(LoginActivity::class.java)
        waitUntil { kitchen.isFinishing }
        next(kitchen, KitchenActivity::class.java)
    }

    @Test
    fun aRefusedTokenClearsTheSessionAndAsksToLogInAgain() {
        login("owner", OwnerActivity::class.java)
        // The stored token becomes unknown to the server before the login screen starts.
        synchronized(server.state) { server.state.tokens.clear() }
        val login = launch(LoginActivity::class.java)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(dialogText().contains("需要重新登录"))
        assertNull(prefs.authToken)
        assertNull(prefs.role)
        assertFalse(login.isFinishing)
        // The screen stays open. Starting itself again is accepted; any other target is not.
        assertTrue(startedScreen(login).let { it == null || it == LoginActivity::class.java.name })
    }

    @Test
    fun startedWithSessionExpiredTheLoginScreenSaysTheSessionEnded() {
        // The session_expired extra, the same one the kitchen display sends on a refused reload,
        // makes the screen show its expiry dialog.
        launch(LoginActivity::class.java, Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java).putExtra("session_expired", true))
        assertTrue(dialogText().contains("登录已过期，请重新登录"))
    }

    @Test
    fun logoutFromWorkbenchKitchenAndDashboardEndsTheSession() {
        for ((user, type) in listOf("waiter" to StaffActivity::class.java, "kitchen" to KitchenActivity::class.java, "owner" to OwnerActivity::class.java)) {
            val screen = login(user, type)
            click(screen, "text_logout")
            // From each screen, logout must stop the reminder service, clear the token and return
            // to login.
            assertEquals(ReminderService::class.java.name, shadowOf(screen).nextStoppedService?.component?.className)
            assertNull(prefs.authToken)
            assertTrue(screen.isFinishing)
            next(screen, LoginActivity::class.java)
        }
    }
}
