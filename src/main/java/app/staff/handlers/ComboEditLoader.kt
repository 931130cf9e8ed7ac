/*
 * Fetches the restaurant's dishes and then builds a scrollable dialog for creating or editing a
 * combo. The dialog holds name and price fields, an auto-computed original-price total, one
 * checkbox per dish for the fixed contents, and a swap-group summary with an add button. The same
 * selectedDishes map and swapGroups list are handed to the checkbox listeners,
 * AddComboGroupListener and SaveDialogClickListener, so any of them sees the others' edits. The
 * two companion helpers redraw the total and the summary from those collections. A loading failure
 * shows an error instead of the dialog, while cancellation is rethrown.
 */
package app.staff.handlers

import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.restaurant.os.staff.R
import com.restaurant.os.staff.model.Combo
import com.restaurant.os.staff.model.ComboManageOptionGroup
import com.restaurant.os.staff.model.ComboManageOptionItem
import com.restaurant.os.staff.ui.SimpleListActivity
import kotlinx.coroutines.CancellationException

/**
 * 套餐表单对话框：加载菜品列表 → 构建固定包含菜品多选 → 换菜组管理 → 保存。
 */
class ComboEditLoader(
    private val activity: SimpleListActivity,
    private val combo: Combo?
) {

    companion object {
        /**
         * Writes one line per group: its name, its select count, then its items joined by "；",
         * each as dishId×quantity with the extra price to two decimals.
         */
        @JvmStatic fun showSwapGroups(swapSummary: TextView, swaps: ArrayList<ComboManageOptionGroup>) {
            swapSummary.text = if (swaps.isEmpty()) "尚未设置换菜组" else swaps.joinToString("\n") {
                "${it.groupName} · 换 ${it.selectCount} 选  ${it.items.joinToString("；") {"${it.dishId}×${it.quantity}(+¥${"%.2f".format(it.extraPrice)})"}}"
            }
        }

        /**
         * Recomputes the whole total from scratch on every call, so it can be called after any
         * change to the shared collections.
         */
        @JvmStatic fun showDishTotal(dishTotal: TextView, selectedDishes: LinkedHashMap<Long, Int>, swapGroups: ArrayList<ComboManageOptionGroup>, dishPriceMap: LinkedHashMap<Long, Double>) {
            var total = 0.0
            // A dish with no known price counts as 0, and a quantity below 1 counts as 1; for
            // example, price 12.5 with quantity 0 adds 12.5.
            selectedDishes.forEach { (id, qty) -> total += (dishPriceMap[id] ?: 0.0) * qty.coerceAtLeast(1) }
            swapGroups.forEach { group ->
                val defaultItems = group.items.filter{it.isDefault == 1}
                // 加料组计入全部默认项；其余组取默认项（无默认项时取全部选项）的前 selectCount 个
                val chosen = if (group.isAddon == 1) defaultItems
                    else if (defaultItems.isEmpty()) group.items.take(group.selectCount.coerceAtLeast(1))
                    else defaultItems.take(group.selectCount.coerceAtLeast(1))
                // Only the dish's list price times its quantity is added; an item's extraPrice
                // does not enter this total.
                chosen.forEach { total += (dishPriceMap[it.dishId] ?: 0.0) * it.quantity.coerceAtLeast(1) }
            }
            dishTotal.text = "菜品原价合计：¥${"%.2f".format(total)}（自动计算）"
        }
    }

    /**
     * Any failure, network failures included, is caught below and shown as an error instead of
     * opening the dialog.
     */
    suspend fun run() = load()

    /**
     * Order of steps: fetch dishes, copy the combo's data into editable collections, build the
     * form, then show the dialog.
     */
    suspend fun load() {
        try {
            // A failed request or a refusal (no data) is shown as a load failure; a loaded empty list
            // asks for dishes, so the dialog is never built without dishes.
            val response = activity.api.listAdminDishes(activity.prefs.restaurantId).body()
            // A refusal with a null message gives an exception with no message, so the catch below
            // falls back to the network-error text.
            val dishes = response?.data ?: throw IllegalStateException(response?.message)
            if (dishes.isEmpty()) {
                activity.showError("请先添加菜品")
                return
            }

            // An insertion-ordered map from dish id to quantity; a new combo starts empty, and a
            // repeated dishId keeps the last quantity.
            val selectedDishes = LinkedHashMap(combo?.items.orEmpty().associate { it.dishId to it.quantity })
            // New group and item objects are built, so edits made in the dialog change only these
            // copies and not the combo's own objects.
            val swapGroups = ArrayList((combo?.optionGroups.orEmpty()).map { group ->
                ComboManageOptionGroup(
                    groupName = group.groupName,
                    selectCount = group.selectCount,
                    isAddon = group.isAddon,
                    items = ArrayList(group.items.map {
                        ComboManageOptionItem(
                            dishId = it.dishId,
                            quantity = it.quantity,
                            extraPrice = it.extraPrice,
                            isDefault = it.isDefault
                        )
                    })
                )
            })

            // setPadding takes pixels, not dp.
            val body = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; setPadding(36, 8, 36, 0) }
            val name = activity.addFormField(body, "套餐名称", combo?.name.orEmpty(), "")
            val price = activity.addFormField(body, "套餐价格", combo?.comboPrice?.toString().orEmpty(), "")
            // Used to price dishes in the total; if two dishes share an id, the later price wins.
            val dishPriceMap = LinkedHashMap(dishes.map { it.id to it.price }.toMap())
            val dishTotal = TextView(activity).apply { setPadding(0, 16, 0, 16); setTextColor(activity.getColor(R.color.tx2)) }
            // The first total is drawn from the combo's existing contents, before any checkbox
            // exists.
            showDishTotal(dishTotal, selectedDishes, swapGroups, dishPriceMap)
            body.addView(dishTotal)
            body.addView(activity.createSectionHeader("固定包含的菜品"))
            dishes.forEach { dish ->
                val checkBox = CheckBox(activity).apply {
                    text = "${dish.name} · ¥" + "%.2f".format(dish.price)
                    // Pre-checks the dishes that are already in the combo.
                    isChecked = selectedDishes.containsKey(dish.id)
                    setTextColor(activity.getColor(R.color.tx))
                    setOnCheckedChangeListener { _, checked ->
                        if (checked) selectedDishes[dish.id] = 1 else selectedDishes.remove(dish.id)
                        showDishTotal(dishTotal, selectedDishes, swapGroups, dishPriceMap)
                    }
                }
                body.addView(checkBox)
            }

            val swapSummary = TextView(activity).apply { setPadding(0, 12, 0, 8); setTextColor(activity.getColor(R.color.tx2)) }
            showSwapGroups(swapSummary, swapGroups)
            body.addView(swapSummary)
            val addSwap = Button(activity).apply {
                text = "添加换菜组"
                // Receives the dish list, the shared collections, the price map and both text
                // views.
                setOnClickListener(
                AddComboGroupListener(
                    activity,
                    dishes,
                    swapGroups,
                    swapSummary,
                    dishTotal,
                    selectedDishes,
                    dishPriceMap
                )
                )
            }
            body.addView(addSwap)

            val scroll = ScrollView(activity).apply { addView(body) }
            MaterialAlertDialogBuilder(activity).apply {
                // A null combo means a new combo is being created.
                setTitle(if (combo == null) "新增套餐" else "编辑套餐")
                setView(scroll)
                setNegativeButton("取消", null)
                // Receives the input fields, the shared collections and the original combo (null
                // when new), and reads them when Save is pressed.
                setPositiveButton("保存", SaveDialogClickListener(name, price, selectedDishes, activity, swapGroups, combo))
            }.show()
        } catch (e: CancellationException) {
            // CancellationException is itself an Exception, so without this rethrow the next catch
            // would report a cancelled coroutine as a load failure.
            throw e
        } catch (e: Exception) {
            activity.showError("菜品加载失败：${e.message ?: "网络异常"}")
        }
    }
}
