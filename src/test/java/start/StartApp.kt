package start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.AndroidKeyStoreStub
import stubs.RestaurantServer

/**
 * The start: `mvn -q test -Dtest=StartApp` starts the server stand-in, registers the keystore stand-in, launches the
 * manifest's launcher activity under Robolectric and prints the visible screen. Not a test (surefire runs it only by name).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        AndroidKeyStoreStub.install()
        val server = RestaurantServer()
        println("Server stand-in: " + server.start())
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, Intent(launch)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("Screen: " + activity.javaClass.simpleName)
        println(describe(activity.window.decorView))
        server.shutdown()
    }

    companion object {
        /** One line per visible view that has an id or a text: its id name, class and text. */
        fun describe(root: View): String {
            val lines = mutableListOf<String>()
            fun walk(view: View, depth: Int) {
                if (view.visibility != View.VISIBLE) return
                val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
                val text = (view as? TextView)?.text?.toString().orEmpty().ifEmpty { (view as? EditText)?.hint?.toString().orEmpty() }
                if (id != null || text.isNotEmpty()) lines += "  ".repeat(depth) + listOfNotNull(id, view.javaClass.simpleName, text.ifEmpty { null }?.let { "\"$it\"" }).joinToString(" ")
                if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), depth + 1)
            }
            walk(root, 0)
            return lines.joinToString("\n")
        }
    }
}
