package app.util

import com.restaurant.os.staff.model.ReservationTableInfo
import com.restaurant.os.staff.model.TasteOptionItem

/**
 * Row label for joinToString in SimpleListActivity: id 3 is a reservation's table number, ids 4 and
 * 5 a taste option's name. A missing value gives "".
 */
class LabelTransform(private val id: Int) : (Any?) -> CharSequence {
    override fun invoke(item: Any?): CharSequence = when (id) {
        3 -> (item as ReservationTableInfo).tableNo ?: ""
        else -> (item as TasteOptionItem).name ?: ""
    }
}
