package com.restaurant.os.staff.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of layout item_row, in the order the code looks them up. */
public final class ItemRowBinding {
    public final LinearLayout root;
    public final TextView amountView;
    public final TextView dateView;
    public final TextView qtyView;

    public ItemRowBinding(LinearLayout root, TextView amountView, TextView dateView, TextView qtyView) {
        this.root = root;
        this.amountView = amountView;
        this.dateView = dateView;
        this.qtyView = qtyView;
    }
}
