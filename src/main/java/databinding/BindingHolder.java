package databinding;

import android.widget.TextView;

/** Views of layout item_table_tab (named as its holders call it): the root is the tab's one TextView. */
public final class BindingHolder {
    public final TextView root;
    public final TextView text;

    public BindingHolder(TextView root, TextView text) {
        this.root = root;
        this.text = text;
    }
}
