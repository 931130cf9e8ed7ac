/*
 * Builds the binding of a title row whose layout root is itself the title text.
 */
package com.restaurant.os.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.restaurant.os.staff.R;

/** Views of layout item_title (a section title row; the root is the TextView). */
public final class ItemTitleBinding {
    public final TextView root;
    public final TextView tvTitle;

    public ItemTitleBinding(TextView root, TextView tvTitle) {
        this.root = root;
        this.tvTitle = tvTitle;
    }

    public static ItemTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.item_title, parent, attach);
        // root and tvTitle receive the same view because there is no child to look up. A layout
        // root that is not a TextView makes this cast throw.
        return new ItemTitleBinding((TextView) view, (TextView) view);
    }
}
