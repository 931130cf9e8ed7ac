package com.restaurant.os.staff.databinding;

import android.widget.TextView;

/** Views of layout item_table_tab: the root is the tab's one TextView. */
public final class ItemTableTabBinding {
    public final TextView root;
    public final TextView text;

    public ItemTableTabBinding(TextView root, TextView text) {
        this.root = root;
        this.text = text;
    }
}
