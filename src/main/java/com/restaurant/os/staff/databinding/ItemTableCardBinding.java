package com.restaurant.os.staff.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of layout item_table_card (one table in the tables grid), in the order the code looks them up. */
public final class ItemTableCardBinding {
    public final LinearLayout root;
    public final TextView statusText;
    public final TextView summaryText;
    public final TextView tableNoText;

    public ItemTableCardBinding(LinearLayout root, TextView statusText, TextView summaryText, TextView tableNoText) {
        this.root = root;
        this.statusText = statusText;
        this.summaryText = summaryText;
        this.tableNoText = tableNoText;
    }
}
