package app.staff.util

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [newItems] into the adapter's row list [items] (a MutableList held by the adapter) and
 * dispatches only the rows that changed; [sameItem] tells whether two rows show the same entry.
 */
@Suppress("UNCHECKED_CAST")
fun <T> submitListDiff(adapter: RecyclerView.Adapter<*>, items: Any, newItems: List<T>, sameItem: (T, T) -> Boolean) {
    val rows = items as MutableList<T>
    val old = ArrayList(rows)
    rows.clear()
    rows.addAll(newItems)
    DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize() = old.size
        override fun getNewListSize() = newItems.size
        override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = sameItem(old[oldPosition], newItems[newPosition])
        override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition] == newItems[newPosition]
    }).dispatchUpdatesTo(adapter)
}
