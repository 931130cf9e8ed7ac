/*
 * Holds the views of one ready-dish row. btnServe is declared as a TextView, so only TextView
 * methods are reachable through it without a cast.
 */
package com.restaurant.os.staff.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of layout item_ready, in the order the code looks them up. */
public final class ItemReadyBinding {
    public final LinearLayout root;
    public final TextView btnServe;
    public final TextView textCategoryBadge;
    public final TextView textReadyDish;

    public ItemReadyBinding(LinearLayout root, TextView btnServe, TextView textCategoryBadge, TextView textReadyDish) {
        this.root = root;
        this.btnServe = btnServe;
        this.textCategoryBadge = textCategoryBadge;
        this.textReadyDish = textReadyDish;
    }
}
