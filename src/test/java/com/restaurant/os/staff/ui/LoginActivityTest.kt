package com.restaurant.os.staff.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import support.AppTest

class LoginActivityTest : AppTest() {
    @Test
    fun startShowsTheLoginForm() {
        val login = launch(LoginActivity::class.java)
        for (name in listOf("et_base_url", "et_username", "et_password", "btn_login")) assertTrue(view<android.view.View>(login, name).isShown)
    }

    @Test
    fun eachRoleLogsInToItsScreen() {
        login("kitchen", KitchenActivity::class.java)
        login("owner", OwnerActivity::class.java)
        val staff = login("waiter", StaffActivity::class.java)
        assertEquals(StaffActivity::class.java, staff.javaClass)
    }
}
