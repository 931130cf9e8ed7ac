/*
 * Builds and shows the staff dialog for creating or editing a reservation. load fetches the
 * restaurant's tables, menu and customer combos. It stops with an error if there are no tables,
 * and otherwise seeds mutable selection sets and maps from the reservation being edited, if any.
 * Table checkboxes, dish rows with a portion stepper and combo checkboxes all write into those
 * shared selections. The save button's listener receives the selections together with the text
 * inputs.
 */
package app.staff.handlers

import android.view.Gravity
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.restaurant.os.staff.R
import com.restaurant.os.staff.model.ReservationItem
import com.restaurant.os.staff.model.fmtQty
import com.restaurant.os.staff.ui.SimpleListActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.time.LocalDate
import kotlin.math.max
import kotlin.math.round

/**
 * reservation is null for a new booking. Otherwise its tables, items and fields prefill the form
 * and the title reads as an edit.
 */
class ReservationEditorLoader(
    private val activity: SimpleListActivity,
    private val reservation: ReservationItem?
) {
    /**
     * Runs the three requests one after another on the caller's coroutine. A null body or data
     * becomes an empty list rather than an exception.
     */
    suspend fun load() {
        try {
            val tables =
                activity.api.listAdminTables(activity.prefs.restaurantId).body()?.data.orEmpty()
            val categories =
                activity.api.getRestaurantMenu(activity.prefs.restaurantId).body()?.data?.categories.orEmpty()
            // Only available dishes get a row. Preordered dishes that are unavailable keep their
            // map entry but show no row and are not snapped.
            val menu = categories.flatMap { it.dishes }.filter { it.available }
            val combos =
                activity.api.listCustomerCombos(activity.prefs.restaurantId).body()?.data.orEmpty()
            // This check runs only after all three requests, so the menu and combos are fetched
            // even when the dialog will not open.
            if (tables.isEmpty()) {
                activity.showError("请先在桌台管理中添加桌台")
                return
            }
            // Reserved table ids missing from the fetched list have no checkbox, so they stay
            // selected.
            val selectedTableIds =
                reservation?.tables?.map { it.tableId }?.toMutableSet() ?: mutableSetOf()
            // Items without a quantity count as 1.0. If two items share a dish id, associate keeps
            // the later one; combos below follow the same rule.
            val selectedDishes = reservation?.items.orEmpty().filter { it.dishId != null }
                .associate { it.dishId!! to (it.quantity ?: 1.0) }.toMutableMap()
            val selectedCombos = reservation?.items.orEmpty().filter { it.comboId != null }
                .associate { it.comboId!! to (it.quantity ?: 1.0) }.toMutableMap()
            // The order here fixes the order of inputs handed to the save listener, so reordering
            // entries changes which value each position carries. take(5) cuts a stored time such
            // as 18:30:00 to 18:30.
            val fields =
                arrayOf(
                    "客户姓名" to (reservation?.customerName ?: ""),
                    "联系电话" to (reservation?.contactPhone ?: ""),
                    "人数" to (reservation?.peopleCount?.toString() ?: "2"),
                    "日期(年-月-日)" to (reservation?.reservationDate ?: LocalDate.now().toString()),
                    "开始时间" to (reservation?.startTime?.take(5) ?: "18:00"),
                    "结束时间" to (reservation?.endTime?.take(5) ?: "20:00"),
                    "备注" to (reservation?.remark ?: "")
                )
            val container =
                LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; setPadding(36, 8, 36, 0) }
            val inputs =
                fields.map { (label, value) -> activity.addFormField(container, label, value, "") }
            container.addView(SimpleListActivity.createSectionHeader(activity, "选择桌台"))
            tables.forEach { t ->
                val cb =
                    CheckBox(activity).apply {
                        text = "${t.tableNo} · ${t.area ?: "未分区"} · ${t.capacity}人"
                        setTextColor(activity.getColor(R.color.textPrimary))
                        isChecked = t.id in selectedTableIds
                        setOnCheckedChangeListener { _, checked ->
                            if (checked) selectedTableIds += t.id else selectedTableIds -= t.id
                        }
                    }
                container.addView(cb)
            }
            container.addView(
                SimpleListActivity.createSectionHeader(activity, "预点菜品（可选）")
            )
            // With half portions the step is 0.5: a stored 1.3 becomes round(2.6) × 0.5 = 1.5, and
            // 0.2 rounds to 0 and is lifted to 1.0.
            menu.forEach { dish ->
                val unit = if (dish.supportsHalfPortion) 0.5 else 1.0
                // Snap an existing preorder quantity to the dish's portion step, at least one portion
                selectedDishes[dish.id]?.let { selectedDishes[dish.id] = max(1.0, round(it / unit) * unit) }
                val row = LinearLayout(activity).apply { orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL }
                val cb = CheckBox(activity).apply {
                    text = "%s · ¥%.2f%s".format(dish.name, dish.price, if (dish.supportsHalfPortion) " · 可选1.5份" else "")
                    setTextColor(activity.getColor(R.color.textPrimary))
                    isChecked = dish.id in selectedDishes
                    layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                }
                val minus = Button(activity).apply { text = "−"; layoutParams = LinearLayout.LayoutParams(activity.dp(42), activity.dp(42)) }
                val quantity = TextView(activity).apply { gravity = Gravity.CENTER; setTextColor(activity.getColor(R.color.textPrimary)); layoutParams = LinearLayout.LayoutParams(activity.dp(48), activity.dp(42)) }
                val plus = Button(activity).apply { text = "+"; layoutParams = LinearLayout.LayoutParams(activity.dp(42), activity.dp(42)) }
                // An unselected dish shows a dash and disables the minus button. This runs once
                // when the row is built and after every change.
                fun refresh() { quantity.text = selectedDishes[dish.id]?.fmtQty() ?: "-"; minus.isEnabled = selectedDishes[dish.id] != null }
                // Checking keeps any existing quantity, while unchecking drops it, so rechecking
                // restarts at 1.0.
                cb.setOnCheckedChangeListener { _, checked -> if (checked) selectedDishes.putIfAbsent(dish.id, 1.0) else selectedDishes.remove(dish.id); refresh() }
                // The result never goes below 1.0: with step 0.5, 1.5 becomes 1.0 and 1.0 stays
                // 1.0, and a missing entry yields 1.0. Setting cb.isChecked may fire the check
                // listener, whose putIfAbsent leaves this value alone.
                minus.setOnClickListener { selectedDishes[dish.id] = ((selectedDishes[dish.id] ?: unit) - unit).coerceAtLeast(1.0); cb.isChecked = true; refresh() }
                // An unselected dish starts at 1.0; otherwise it grows by one step, e.g. 1.0 to
                // 1.5 for half portions.
                plus.setOnClickListener { selectedDishes[dish.id] = selectedDishes[dish.id]?.plus(unit) ?: 1.0; cb.isChecked = true; refresh() }
                row.addView(cb); row.addView(minus); row.addView(quantity); row.addView(plus)
                refresh()
                container.addView(row)
            }
            // The combo header is added only when combos exist, unlike the dish header, which is
            // always added.
            if (combos.isNotEmpty()) container.addView(
                SimpleListActivity.createSectionHeader(activity, "预点套餐（可选）")
            )
            combos.forEach { combo ->
                val cb =
                    CheckBox(activity).apply {
                        text = "%s · ¥%.2f".format(combo.name, combo.comboPrice)
                        isChecked = combo.id in selectedCombos
                        setTextColor(activity.getColor(R.color.textPrimary))
                        // Combos have no stepper: checking adds 1.0 unless a quantity from the
                        // reservation is already present.
                        setOnCheckedChangeListener { _, checked ->
                            if (checked) selectedCombos.putIfAbsent(combo.id, 1.0) else selectedCombos.remove(combo.id)
                        }
                    }
                container.addView(cb)
            }
            MaterialAlertDialogBuilder(activity).apply {
                setTitle(if (reservation == null) "新增预订" else "编辑预订")
                setView(ScrollView(activity).apply { addView(container) })
                setNegativeButton("取消", null)
                // The listener is handed the same mutable selection collections the checkboxes
                // edit, plus the inputs in fields order.
                setPositiveButton(
                    "保存",
                    SaveDialogClickListener(selectedTableIds, activity, selectedDishes, selectedCombos, inputs, reservation)
                )
                show()
            }
        } catch (e: Exception) {
            // Any exception from fetching or from building the dialog lands here. A null message
            // falls back to a network-error text.
            val message = e.message
            val errorText = "桌台加载失败：" + (message ?: "网络异常")
            activity.showError(errorText)
        }
    }

    companion object {
        /** The dish-row quantity refresh, as the Java row listeners call it. */
        @JvmStatic
        fun refreshQuantity(selections: Map<*, *>, dish: com.restaurant.os.staff.model.MenuDish, countView: TextView, minusButton: Button) =
            QuantityViewUpdater.bindQuantityViews(selections, dish, countView, minusButton)
    }
}
