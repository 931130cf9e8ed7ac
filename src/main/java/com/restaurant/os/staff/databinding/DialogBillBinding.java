/*
 * Builds the bill dialog's view holder in one step: inflate creates the layout, and the private
 * constructor looks up each child by id, so inflate is the only way to get an instance. The fields
 * cover the payable, paid and unpaid amounts, a discount row, the pay mode, a payment row, and
 * close and checkout buttons.
 */
package com.restaurant.os.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.restaurant.os.staff.R;

/** Views of layout dialog_bill, the bill of one table session. */
public final class DialogBillBinding {
    public final View root;
    public final TextView tvDialogTitle;
    public final TextView tvPayable;
    public final TextView tvPaid;
    public final TextView tvUnpaid;
    /**
     * rowDiscount and rowPayment are kept as plain View, which gives access to View methods such
     * as visibility without a cast.
     */
    public final View rowDiscount;
    public final TextView tvDiscount;
    public final TextView tvPayMode;
    public final View rowPayment;
    public final TextView tvPaymentInfo;
    public final Button btnClose;
    public final Button btnCheckout;

    private DialogBillBinding(View root) {
        this.root = root;
        this.tvDialogTitle = root.findViewById(R.id.tv_dialog_title);
        this.tvPayable = root.findViewById(R.id.tv_payable);
        this.tvPaid = root.findViewById(R.id.tv_paid);
        this.tvUnpaid = root.findViewById(R.id.tv_unpaid);
        this.rowDiscount = root.findViewById(R.id.row_discount);
        this.tvDiscount = root.findViewById(R.id.tv_discount);
        this.tvPayMode = root.findViewById(R.id.tv_pay_mode);
        this.rowPayment = root.findViewById(R.id.row_payment);
        this.tvPaymentInfo = root.findViewById(R.id.tv_payment_info);
        this.btnClose = root.findViewById(R.id.btn_close);
        this.btnCheckout = root.findViewById(R.id.btn_checkout);
    }

    /**
     * Passes null as the parent with attachToRoot false, so the root comes back detached. Any id
     * missing from dialog_bill leaves its field null.
     */
    public static DialogBillBinding inflate(LayoutInflater inflater) {
        return new DialogBillBinding(inflater.inflate(R.layout.dialog_bill, null, false));
    }
}
