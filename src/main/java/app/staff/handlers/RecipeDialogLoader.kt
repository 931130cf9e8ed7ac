/*
 * Builds and shows the recipe editor for one dish. It loads the restaurant's materials and the
 * dish's current BOM lines, indexes the lines by material id and builds one horizontal row per
 * material, prefilled from the matching line if there is one. Each row's views go into a
 * BomEditor, and the list of editors is passed to the save button's listener. With no materials it
 * shows an error and no dialog, and any exception during loading or building shows a load-failure
 * message.
 */
package app.staff.handlers

import android.text.InputType
import android.view.Gravity
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.restaurant.os.staff.R
import com.restaurant.os.staff.model.AdminDish
import com.restaurant.os.staff.ui.SimpleListActivity

/**
 * Fetches all materials and this dish's current recipe, then shows one editable row per material.
 * Saving is handled by DialogPositiveClickListener with the collected rows.
 */
class RecipeDialogLoader(private val activity: SimpleListActivity, private val dish: AdminDish) {
    suspend operator fun invoke() {
        try {
            val materialsResponse = activity.api.listMaterials(activity.prefs.restaurantId)
            // A null body or null data counts as an empty list, not as an error.
            val materials = materialsResponse.body()?.data.orEmpty()
            val bomResponse = activity.api.listDishBom(activity.prefs.restaurantId, dish.id)
            val bomItems = bomResponse.body()?.data.orEmpty()
            // If two BOM lines share a materialId, associateBy keeps the last one.
            val bomByMaterial = bomItems.associateBy { it.materialId }
            // This check runs only after both requests, so the BOM is still fetched when there are
            // no materials.
            if (materials.isEmpty()) {
                activity.showError("请先添加原料")
                return
            }

            val container = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                // These paddings are raw pixels, while the input widths below go through dp.
                setPadding(28, 4, 28, 0)
            }
            container.addView(TextView(activity).apply {
                text = "勾选使用的原料，并填写每份菜品的净用量与损耗率"
                setTextColor(activity.getColor(R.color.muted))
                setPadding(0, 4, 0, 12)
            })

            // map both builds the editors and adds each line to the container, so the row order on
            // screen matches the materials order and the order of the rows list.
            val rows = materials.map { material ->
                val existing = bomByMaterial[material.id]
                val line = LinearLayout(activity).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                }
                val checkBox = CheckBox(activity).apply {
                    text = material.name ?: "原料"
                    setTextColor(activity.getColor(R.color.text_primary))
                    // A row starts checked only when the dish already has a BOM line for this
                    // material.
                    isChecked = existing != null
                    layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                }
                // The existing quantity is shown through toString, so 0.5 appears as "0.5". A
                // material with no line gets an empty field.
                val quantityInput = activity.createInput("用量(${material.unit ?: "单位"})", existing?.quantity?.toString().orEmpty()).apply {
                    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    layoutParams = LinearLayout.LayoutParams(activity.dp(120), LinearLayout.LayoutParams.WRAP_CONTENT)
                }
                // Waste rate is stored as a fraction and edited as a percentage
                val wasteInput = activity.createInput("损耗%", existing?.wasteRate?.times(100)?.toString().orEmpty()).apply {
                    // The prefill above multiplies the stored fraction by 100, so 0.05 shows as
                    // 5.0. No conversion back to a fraction happens in this file.
                    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    layoutParams = LinearLayout.LayoutParams(activity.dp(100), LinearLayout.LayoutParams.WRAP_CONTENT)
                }
                line.addView(checkBox)
                line.addView(quantityInput)
                line.addView(wasteInput)
                container.addView(line)
                // The editor is the last expression of the lambda, so it becomes this material's
                // element in rows.
                BomEditor(material, checkBox, quantityInput, wasteInput)
            }

            // The ScrollView keeps a long material list reachable inside the dialog.
            val recipeScroll = ScrollView(activity).apply { addView(container) }
            // Cancel has a null listener, so it only dismisses the dialog. The save button's
            // listener receives the rows, the activity, the dish and mode 1.
            MaterialAlertDialogBuilder(activity)
                .setTitle("${dish.name} · 菜品配方")
                .setView(recipeScroll)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存配方", DialogPositiveClickListener(rows, activity, dish, 1))
                .show()
        } catch (exception: Exception) {
            // The exception message is used when present, with a generic network text as the
            // fallback.
            activity.showError("配方加载失败：${exception.message ?: "网络异常"}")
        }
    }
}
