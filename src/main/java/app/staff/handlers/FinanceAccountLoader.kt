/*
 * Fetches the finance accounts and shows them as a choice list. Picking one opens the manual entry
 * form for that account. An empty list or any exception shows an error message instead.
 */
package app.staff.handlers

import com.restaurant.os.staff.ui.SimpleListActivity

suspend fun loadFinanceAccounts(activity: SimpleListActivity) {
    try {
        val accounts = activity.api.listFinanceAccounts().body()?.data.orEmpty()
        if (accounts.isEmpty()) {
            activity.showError("未配置财务科目")
            return
        }
        // Each label uses accountName and falls back to accountCode when the name is null. The
        // chosen index maps straight back into accounts because map keeps their order.
        activity.showChoiceDialog(
            "选择记账科目",
            accounts.map { "${it.accountName ?: it.accountCode}（${it.accountCode}）" }.toTypedArray()
        ) { selectedAccount ->
            activity.openManualEntryForm(accounts[selectedAccount])
        }
    } catch (e: Exception) {
        activity.showError("财务科目加载失败：${e.message ?: "网络异常"}")
    }
}
