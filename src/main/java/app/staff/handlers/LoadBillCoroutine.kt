/*
 * Fetches a table session's bill and shows it in a Material dialog with the amounts, the pay mode
 * label and optional discount and payment rows. Any failure, including a missing bill, ends in a
 * short toast instead of a dialog. The checkout button gets a CheckoutClickListener holding the
 * dialog, the activity and the session token.
 */
package app.staff.handlers

import android.view.View
import android.widget.Toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.restaurant.os.staff.databinding.DialogBillBinding
import com.restaurant.os.staff.ui.TableDetailActivity

internal suspend fun loadBill(activity: TableDetailActivity, sessionToken: String) {
    try {
        val response = activity.api.getTableSessionBill(sessionToken)
        val body = response.body()
        val bill = body?.data
        // A null body or null data ends up here, and the server message, when present, reaches the
        // toast through the catch below.
        if (bill == null) {
            throw IllegalStateException(body?.message ?: "账单暂无数据")
        }

        val dialogBinding = DialogBillBinding.inflate(activity.layoutInflater)

        // 标题
        dialogBinding.tvDialogTitle.text = "桌号 ${activity.tableNo} · 账单"

        // 应付总额
        dialogBinding.tvPayable.text = String.format("¥%.2f", bill.payableAmount)

        // 已付金额
        dialogBinding.tvPaid.text = String.format("¥%.2f", bill.paidAmount)

        // 待付金额
        dialogBinding.tvUnpaid.text = String.format("¥%.2f", bill.unpaidAmount)

        // 优惠金额（有则显示）
        if (bill.discountAmount > 0) {
            // Only a positive discount shows this row; at zero the row's visibility is left
            // unchanged.
            dialogBinding.rowDiscount.visibility = View.VISIBLE
            dialogBinding.tvDiscount.text = String.format("¥%.2f", bill.discountAmount)
        }

        // 付款方式
        dialogBinding.tvPayMode.text = when (bill.payMode) {
            "PRE" -> "先付"
            "POST" -> "后付"
            "BAR" -> "吧台收款"
            else -> bill.payMode
        }

        // 支付信息（有则显示）
        if (!bill.paymentInfo.isNullOrBlank()) {
            // A null, empty or blank paymentInfo leaves this row unchanged.
            dialogBinding.rowPayment.visibility = View.VISIBLE
            dialogBinding.tvPaymentInfo.text = bill.paymentInfo
        }

        val builder = MaterialAlertDialogBuilder(activity)
        builder.setView(dialogBinding.root)

        // The dialog is created before the buttons are wired, since both listeners need this same
        // instance.
        val billDialog = builder.create()
        dialogBinding.btnClose.setOnClickListener { billDialog.dismiss() }

        // 结账按钮
        dialogBinding.btnCheckout.setOnClickListener(CheckoutClickListener(billDialog, activity, sessionToken, 1))

        billDialog.show()
    } catch (e: Exception) {
        Toast.makeText(activity, "账单加载失败：${e.message ?: "网络异常"}", Toast.LENGTH_SHORT).show()
    }
}
