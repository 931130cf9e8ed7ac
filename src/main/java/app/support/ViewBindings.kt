package app.support

import android.view.View
import app.support.CollectionUtils.findDescendantById

/** The bindings' view lookup, under the name the screens call it by. */
object ViewBindings {
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? {
        @Suppress("UNCHECKED_CAST")
        return rootView.findDescendantById(id) as T?
    }
}
