/*
 * Serves as a one-argument callback tied to a SimpleListActivity, where kind is fixed per instance
 * and decides how each value is read. Most branches read the activity's lists and mode and only
 * pass work on: the chosen row goes to a dialog with a further handler holding that row, to a
 * coroutine in the activity's lifecycleScope, or to launchAction. Only the permissions branch
 * changes activity state directly, and every path returns Unit.
 */
package app.staff.handlers

import androidx.lifecycle.lifecycleScope
import com.restaurant.os.staff.ui.SimpleListActivity
import kotlinx.coroutines.launch

/**
 * 列表回调处理器，按 kind 分派：
 *  kind == 0 → 按当前列表模式处理列表项点击
 *  kind == 1 → 选项回调：选中第 0 项时直接打开对话框，否则先异步加载
 *  其他      → 对所选内容发起收款
 */
internal class ListItemActionHandler(
    private val activity: SimpleListActivity,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * value holds a list position for kind 0, an option index for kind 1, and a List<Int> for other
     * kinds. A wrong type throws at the cast.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Each branch below uses getOrNull, so an out-of-range position gives null and
                // does nothing instead of throwing.
                val position = value as Int
                // A mode with no branch here is ignored silently, since this when is used as a
                // statement and needs no else.
                when (activity.mode) {
                    "users" ->
                        activity.users.getOrNull(position)?.let { user ->
                            activity.showChoiceDialog(
                                user.realName ?: user.username ?: "账号",
                                arrayOf("编辑账号", "删除账号"),
                                UserActionHandler(activity, user, 1),
                            )
                        }

                    "materials" ->
                        activity.materials.getOrNull(position)?.let { material ->
                            activity.showChoiceDialog(
                                material.name ?: "原料",
                                arrayOf("编辑", "入库", "出库", "删除"),
                                MaterialLambda(activity, material),
                            )
                        }

                    "meal_combos" ->
                        activity.combos.getOrNull(position)?.let { combo ->
                            activity.showChoiceDialog(
                                combo.name,
                                arrayOf("编辑套餐", "设为上架", "设为下架", "删除套餐"),
                                StaffActionLambda(activity, 6, combo),
                            )
                        }

                    "print_jobs" ->
                        activity.printJobs.getOrNull(position)?.let { job ->
                            if (job.status == "FAILED") {
                                // Only FAILED jobs react to a tap, and any other status is ignored
                                // without a message; the same continuation class is used with 1 in
                                // the last branch of invoke.
                                activity.launchAction("重试", ListActionContinuation(activity, job, null, 0))
                            }
                        }

                    "taste" ->
                        activity.tasteGroups.getOrNull(position)?.let { group ->
                            activity.showChoiceDialog(
                                group.name ?: "口味模板",
                                arrayOf("编辑模板", "删除模板"),
                                TasteGroupSaveHandler(activity, group),
                            )
                        }

                    "print_manage" ->
                        activity.printers.getOrNull(position)?.let { printer ->
                            activity.showChoiceDialog(
                                printer.name ?: "打印机",
                                arrayOf("编辑打印机", "删除打印机"),
                                PrinterActionHandler(activity, printer, 1),
                            )
                        }

                    "bom" ->
                        activity.dishes.getOrNull(position)?.let { dish ->
                            activity.lifecycleScope.launch { RecipeDialogLoader(activity, dish)() }
                        }

                    "prep" -> activity.prepForecasts.getOrNull(position)?.let { item ->
                        activity.showFormDialog(
                            "更新备餐",
                            listOf(
                                "已备数量" to (item.preparedQty?.toString() ?: "0"),
                                "状态(计划中/已备/完成)" to activity.prepStatusLabel(item.status),
                            ),
                            StaffActionLambda(activity, 3, item),
                        )
                    }

                    "reservation" -> activity.reservations.getOrNull(position)?.let { item ->
                        activity.showChoiceDialog(
                            item.customerName ?: "预订",
                            arrayOf("编辑预订", "取消预订", "删除预订"),
                            StaffActionLambda(activity, 4, item),
                        )
                    }

                    "bar" -> activity.kdsTasks.getOrNull(position)?.let { pair ->
                        val stationName = pair.first
                        // Each kdsTasks entry pairs a station name with its task, and the name is
                        // used only in the dialog title.
                        val task = pair.second
                        // Status is upper-cased first, so case does not matter: "cooking" becomes
                        // "COOKING" and offers one finish label, while PENDING offers two.
                        val labels = when (task.status.uppercase()) {
                            "PROCESSING" -> arrayOf("制作完成")
                            "COOKING" -> arrayOf("制作完成")
                            "READY" -> arrayOf("确认送达一份")
                            "DONE" -> arrayOf("确认送达一份")
                            "PENDING" -> arrayOf("开始制作", "直接制作完成")
                            else -> emptyArray()
                        }
                        // An unknown status gives an empty array, which leads to a toast instead
                        // of a dialog with no choices.
                        if (labels.isNotEmpty()) {
                            activity.showChoiceDialog(
                                "$stationName · ${task.tableNo}桌",
                                labels,
                                StaffActionLambda(task, 5, activity),
                            )
                        } else {
                            activity.showToast("该任务已处理完成")
                        }
                    }

                    "finance" -> activity.ledgerEntries.getOrNull(position)?.let { item ->
                        val canRefund = item.sourcePaymentId != null && (item.refundableAmount ?: 0.0) > 0.0
                        // The refund label appears only when the entry has a source payment and a
                        // refundable amount above zero, with null counted as 0.0; refundableAmount
                        // 12.5 gives two labels, while null gives only the reversal label.
                        activity.showChoiceDialog(
                            item.accountName ?: "流水",
                            if (canRefund) arrayOf("冲正", "退款") else arrayOf("冲正"),
                            LedgerEntryLambda(activity, item, 0),
                        )
                    }

                    "customers" -> activity.customers.getOrNull(position)?.let { customer ->
                        activity.showChoiceDialog(
                            customer.name ?: "客户",
                            arrayOf("编辑资料", "数据治理说明"),
                            CustomerLambda(activity, customer),
                        )
                    }

                    "permissions" -> {
                        // Unlike the other branches, a missing row leaves invoke at once with
                        // Unit.
                        val current = activity.permissionItems.getOrNull(position) ?: return Unit
                        // The row is replaced by a copy with visible flipped; this branch changes
                        // only the activity's list and sends no request.
                        activity.permissionItems[position] = current.copy(visible = !current.visible)
                        // The adapter gets every row again, each as a role and page label paired
                        // with its shown or hidden text, so the screen follows the toggle.
                        activity.adapter.replaceItems(
                            activity.permissionItems.map {
                                "${activity.roleLabel(it.role)} · ${activity.pageLabel(it.menuKey)}" to
                                    (if (it.visible) "已显示" else "已隐藏")
                            },
                        )
                    }

                }
            }

            1 -> {
                val index = value as Int
                // Index 0 opens the taste template dialog with null, meaning no existing group;
                // any other index loads dishes first.
                if (index == 0) {
                    activity.showTasteGroupDialog(null)
                } else {
                    // Running in lifecycleScope ties the load to the activity, so it is cancelled
                    // when the activity is destroyed.
                    activity.lifecycleScope.launch { SimpleListDishLoadCoroutine(activity).run() }
                }
            }

            else -> {
                // The cast checks only that value is a List, not the element type.
                val values = value as List<Int>
                // The whole list goes to one payment action, started through the same launchAction
                // path as a print retry.
                activity.launchAction("收款", ListActionContinuation(activity, values, null, 1))
            }
        }
        // The result is always Unit; the Any? return type only satisfies the function type.
        return Unit
    }
}
