package com.restaurant.os.staff.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of layout item_pair_row (a title and a subtitle line, OrderAdapter mode 1). */
public final class ItemPairRowBinding {
    public final LinearLayout root;
    public final TextView primaryText;
    public final TextView secondaryText;

    public ItemPairRowBinding(LinearLayout root, TextView primaryText, TextView secondaryText) {
        this.root = root;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
