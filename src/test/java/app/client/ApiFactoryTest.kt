/*
 * Runs against a local restaurant server. It checks that login refuses a wrong password and
 * returns role and token for the right one. Once that token is saved, newly built clients must
 * reach the protected menu and stations endpoints, which failed before.
 */
package app.client

import com.restaurant.os.staff.model.LoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.AndroidKeyStoreStub
import stubs.RestaurantServer

@RunWith(RobolectricTestRunner::class)
class ApiFactoryTest {
    private val server = RestaurantServer()
    private lateinit var prefs: PreferenceStore

    @Before
    fun start() {
        AndroidKeyStoreStub.install()
        prefs = PreferenceStore(RuntimeEnvironment.getApplication())
        // The server's start address is passed through ServerUrls.normalize before it is stored as
        // base_url, so every client built here uses the normalized origin.
        prefs.preferences.edit().putString("base_url", ServerUrls.normalize(server.start())).apply()
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun loginReturnsRoleAndTokenAndTheTokenGoesOutOnTheNextCall() = runBlocking {
        val refused = ApiFactory.create(prefs).login(LoginRequest("kitchen", "wrong"))
        assertFalse(refused.isSuccessful && refused.body()?.code == 0)
        // Without a saved token the menu call must fail; this is the baseline the later success is
        // compared with.
        assertFalse(ApiFactory.create(prefs).getMyMenu().isSuccessful)

        val login = ApiFactory.create(prefs).login(LoginRequest("kitchen", "123456")).body()!!
        assertEquals(0, login.code)
        assertEquals("KITCHEN", login.data!!.role)
        // Every call below builds a fresh client after this save, so their success comes from the
        // stored token.
        prefs.tokenStore.saveToken(login.data!!.token)

        val menu = ApiFactory.create(prefs).getMyMenu()
        assertTrue(menu.isSuccessful)
        assertTrue("kds" in menu.body()!!.data!!)
        assertTrue(ApiFactory.create(prefs).listRestaurantStations(login.data!!.restaurantId).body()!!.data!!.isNotEmpty())
    }
}
