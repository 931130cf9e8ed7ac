/*
 * Builds the payment dialog's view holder from a root that already exists: bind does no inflation,
 * and the private constructor looks up each child by id under that root. It covers the dialog
 * title, the total, an amount input, a pay method radio group with three options, a remark input,
 * and cancel and confirm buttons.
 */
package com.restaurant.os.staff.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.restaurant.os.staff.R;

/**
 * Views of layout dialog_payment: amount, pay method
 * (cash when none is ticked) and remark.
 */
public final class DialogPaymentBinding {
    public final View root;
    public final TextView tvDialogTitle;
    public final TextView tvPayTotal;
    public final EditText etPayAmount;
    public final RadioGroup payMethodGroup;
    /**
     * The three radio buttons are kept beside their group, and the binding adds no helper, so the
     * ticked option must be read through the group or through each button.
     */
    public final RadioButton payWeChat;
    public final RadioButton payAlipay;
    public final RadioButton payBankCard;
    public final EditText remarkInput;
    public final Button btnPayCancel;
    public final Button btnPayConfirm;

    private DialogPaymentBinding(View root) {
        this.root = root;
        this.tvDialogTitle = root.findViewById(R.id.tv_dialog_title);
        this.tvPayTotal = root.findViewById(R.id.tv_pay_total);
        this.etPayAmount = root.findViewById(R.id.et_pay_amount);
        this.payMethodGroup = root.findViewById(R.id.pay_method_group);
        this.payWeChat = root.findViewById(R.id.pay_we_chat);
        this.payAlipay = root.findViewById(R.id.pay_alipay);
        this.payBankCard = root.findViewById(R.id.pay_bank_card);
        this.remarkInput = root.findViewById(R.id.remark_input);
        this.btnPayCancel = root.findViewById(R.id.btn_pay_cancel);
        this.btnPayConfirm = root.findViewById(R.id.btn_pay_confirm);
    }

    /**
     * Any id not found under root leaves its field null, so root must be the inflated
     * dialog_payment view or a view that contains it.
     */
    public static DialogPaymentBinding bind(View root) {
        return new DialogPaymentBinding(root);
    }
}
