/*
 * Reads the unpaid amount of a table session's bill, then opens a payment dialog titled with the
 * table number and showing that amount. The confirm button goes to a DialogButtonClickListener
 * with the binding, the dialog and the session token, while cancel only dismisses.
 */
package app.staff.handlers

import android.widget.Toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.restaurant.os.staff.R
import com.restaurant.os.staff.databinding.DialogPaymentBinding
import com.restaurant.os.staff.ui.TableDetailActivity

internal suspend fun showPaymentDialog(activity: TableDetailActivity, sessionToken: String) {
    var unpaid = 0.0
    try {
        val response = activity.api.getTableSessionBill(sessionToken)
        // An error status, missing body or missing data all leave unpaid at 0.
        unpaid = response.body()?.data?.unpaidAmount ?: 0.0
    } catch (e: Exception) {
        // 账单获取失败时不打开收款，以免按 0 入账
        Toast.makeText(activity, "账单获取失败，请检查网络后重试", Toast.LENGTH_SHORT).show()
        return
    }

    val view = activity.layoutInflater.inflate(R.layout.dialog_payment, null, false)
    val binding = DialogPaymentBinding.bind(view)

    binding.tvDialogTitle.text = "桌号 ${activity.tableNo} · 收款入账"
    binding.tvPayTotal.text = String.format("¥%.2f", unpaid)
    // Only an amount above 0 prefills the field, so 12.5 becomes "12.50". At 0, whether from a
    // real balance or an empty response, the field is left as inflated for manual entry.
    if (unpaid > 0) {
        binding.etPayAmount.setText(String.format("%.2f", unpaid))
    }

    val builder = MaterialAlertDialogBuilder(activity)
    builder.setView(binding.root)

    val payDialog = builder.create()
    // Buttons
    binding.btnPayCancel.setOnClickListener { payDialog.dismiss() }

    binding.btnPayConfirm.setOnClickListener(DialogButtonClickListener(binding, activity, payDialog, sessionToken, 5))

    payDialog.show()
}
