package com.restaurant.os.staff.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of layout item_pair_row (a title and a subtitle line, OrderAdapter mode 1; named as TableGroupHolder uses it). */
public final class TableGroupBinding {
    public final LinearLayout root;
    public final TextView primaryText;
    public final TextView secondaryText;

    public TableGroupBinding(LinearLayout root, TextView primaryText, TextView secondaryText) {
        this.root = root;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
