/*
 * Holds the payment-mode screen's views: a radio group with three radio options, a free-text info
 * field, a confirm button and a back button, all final and assigned once.
 */
package com.restaurant.os.staff.databinding;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.google.android.material.button.MaterialButton;

/**
 * Views of layout activity_payment_mode, in the order PaymentModeActivity looks them up. The radios are bar, post and
 * pre (table).
 */
public final class ActivityPaymentModeBinding {
    public final LinearLayout root;
    public final MaterialButton confirmButton;
    public final EditText etPaymentInfo;
    public final RadioButton rbBar;
    public final RadioGroup paymentGroup;
    public final RadioButton rbPost;
    public final RadioButton rbTable;
    public final ImageButton backButton;

    /**
     * rbBar, rbPost and rbTable are all RadioButton, and the group parameter sits between them, so
     * argument order is the only thing tying each field to its view. Nothing here checks that the
     * radios belong to paymentGroup.
     */
    public ActivityPaymentModeBinding(LinearLayout root, MaterialButton confirmButton, EditText etPaymentInfo, RadioButton rbBar,
            RadioGroup paymentGroup, RadioButton rbPost, RadioButton rbTable, ImageButton backButton) {
        this.root = root;
        this.confirmButton = confirmButton;
        this.etPaymentInfo = etPaymentInfo;
        this.rbBar = rbBar;
        this.paymentGroup = paymentGroup;
        this.rbPost = rbPost;
        this.rbTable = rbTable;
        this.backButton = backButton;
    }
}
