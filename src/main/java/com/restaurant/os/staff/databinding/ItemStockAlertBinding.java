package com.restaurant.os.staff.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of layout item_stock_alert, in the order the code looks them up. */
public final class ItemStockAlertBinding {
    public final LinearLayout root;
    public final TextView editText;
    public final TextView nameText;
    public final TextView statusText;
    public final TextView detailText;

    public ItemStockAlertBinding(LinearLayout root, TextView editText, TextView nameText, TextView statusText,
            TextView detailText) {
        this.root = root;
        this.editText = editText;
        this.nameText = nameText;
        this.statusText = statusText;
        this.detailText = detailText;
    }
}
