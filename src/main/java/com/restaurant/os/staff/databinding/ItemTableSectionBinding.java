package com.restaurant.os.staff.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of layout item_table_section (an area header in the tables grid). */
public final class ItemTableSectionBinding {
    public final LinearLayout root;
    public final TextView countText;
    public final TextView nameText;

    public ItemTableSectionBinding(LinearLayout root, TextView countText, TextView nameText) {
        this.root = root;
        this.countText = countText;
        this.nameText = nameText;
    }
}
