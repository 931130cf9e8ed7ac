package support

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.restaurant.os.staff.ui.LoginActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.AndroidKeyStoreStub
import stubs.RestaurantServer

/**
 * Base of the screen tests: a fresh server stand-in and keystore stand-in per test, and helpers that drive the app as a
 * user does (type, click, wait for the main looper and the network), reading what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val server = RestaurantServer()
    lateinit var baseUrl: String
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun startServer() {
        AndroidKeyStoreStub.install()
        baseUrl = server.start()
    }

    @After
    fun stopServer() {
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        server.shutdown()
    }

    /** Runs the main looper and lets background work land, until [done] holds (fails after [timeoutMs]). */
    fun waitUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            assertTrue("timed out waiting", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** Lets pending work settle for a moment. */
    fun settle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), type)): T {
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers += controller
        settle(100)
        return controller.get()
    }

    /** The activity the [from] screen started last, launched the way the system would. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertTrue("expected ${type.simpleName}, got ${intent?.component?.className}", intent?.component?.className == type.name)
        return launch(type, intent)
    }

    /** Logs in through the login screen as [username] (password 123456) and returns the screen it opens. */
    fun <T : Activity> login(username: String, type: Class<T>, remember: Boolean = false): T {
        val login = launch(LoginActivity::class.java)
        type(login, "et_base_url", baseUrl)
        type(login, "et_username", username)
        type(login, "et_password", "123456")
        if (remember) view<android.widget.CheckBox>(login, "cb_remember").isChecked = true
        click(login, "btn_login")
        waitUntil { login.isFinishing || shadowOf(login).peekNextStartedActivity() != null }
        return next(login, type)
    }

    fun id(name: String) = RuntimeEnvironment.getApplication().resources.getIdentifier(name, "id", RuntimeEnvironment.getApplication().packageName)
    fun <V : View> view(activity: Activity, name: String): V = activity.findViewById<V>(id(name)) ?: error("no view $name")
    fun type(activity: Activity, name: String, text: String) { view<TextView>(activity, name).text = text }
    fun click(activity: Activity, name: String) { assertTrue(view<View>(activity, name).performClick()); settle(50) }
    fun text(activity: Activity, name: String) = view<TextView>(activity, name).text.toString()

    /** Every visible text on the screen, one per line. */
    fun screen(activity: Activity): String = texts(activity.window.decorView).joinToString("\n")

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** Clicks the first visible view under [root] whose text is [label]. */
    fun clickText(root: View, label: String) {
        fun find(v: View): View? = when {
            v.visibility != View.VISIBLE -> null
            v is TextView && v.text.toString() == label -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        assertTrue("no \"$label\"", (find(root) ?: error("no \"$label\" on screen")).performClick())
        settle(50)
    }
}
