/*
 * Helpers that share no state: one formats a slice of an array as a bracketed list, one tallies
 * items by status, one searches the children of a view group for an id, and one checks a from/to
 * index range.
 */
package app.support

import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes

import com.restaurant.os.staff.model.AdminOrder
import com.restaurant.os.staff.model.TableOverview

import app.staff.handlers.IndexedItems

import kotlin.jvm.internal.Ref

object CollectionUtils {

    fun joinElements(buffer: Array<Any?>, offset: Int, length: Int, collection: Collection<*>): String {
        val sb = StringBuilder(2 + 3 * length)
        sb.append('[')
        for (index in 0 until length) {
            if (index > 0) {
                sb.append(", ")
            }
            val element = buffer[offset + index]
            // An element that is the collection itself is printed as a fixed marker rather than
            // appended, so formatting never recurses into its own output.
            if (element === collection) {
                sb.append("(this Collection)")
            } else {
                sb.append(element)
            }
        }
        sb.append(']')
        return sb.toString()
    }

    /** Counts the items per status, in the order the statuses first appear. */
    @JvmStatic
    fun countByStatus(indexed: IndexedItems): LinkedHashMap<String, Int> {
        val counts = LinkedHashMap<String, Ref.IntRef>()
        for (item in indexed.items) {
            // Index 0 reads the items as AdminOrder, with a null status counted under the empty
            // string; any other index reads them as TableOverview.
            val status = when (indexed.index) {
                0 -> (item as AdminOrder).status.orEmpty()
                1 -> (item as TableOverview).status
                else -> (item as TableOverview).status
            }
            // For statuses A, B, A the result is {A=2, B=1}.
            val counter = counts.getOrPut(status) { Ref.IntRef() }
            counter.element = counter.element + 1
        }
        val result = LinkedHashMap<String, Int>()
        result.putAll(counts.entries.associate { it.key to it.value.element })
        return result
    }

    /** Looks up [id] inside each direct child of this view group. */
    @JvmStatic
    fun View.findDescendantById(@IdRes id: Int): View? {
        if (this is ViewGroup) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                // This view itself is never matched; the first child, in child order, whose
                // subtree holds the id wins.
                child.findViewById<View>(id)?.let { return it }
            }
        }
        return null
    }

    fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) = when {
        // The bounds are tested first, so (3, 2, 2) throws IndexOutOfBoundsException rather than
        // IllegalArgumentException.
        fromIndex < 0 || toIndex > size ->
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        fromIndex > toIndex ->
            throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        else -> Unit
    }
}
