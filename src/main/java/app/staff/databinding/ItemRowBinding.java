package app.staff.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of layout item_table_card (one table in the tables grid), in the order the code looks them up. */
public final class ItemRowBinding {
    public final LinearLayout root;
    public final TextView statusText;
    public final TextView summaryText;
    public final TextView tableNoText;

    public ItemRowBinding(LinearLayout root, TextView statusText, TextView summaryText, TextView tableNoText) {
        this.root = root;
        this.statusText = statusText;
        this.summaryText = summaryText;
        this.tableNoText = tableNoText;
    }
}
