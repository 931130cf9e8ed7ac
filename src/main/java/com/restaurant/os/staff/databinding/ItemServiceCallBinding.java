/*
 * Holds the views of one service call row. btnAccept is declared as a TextView, so callers reach
 * only TextView methods through it without a cast.
 */
package com.restaurant.os.staff.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of layout item_service_call, in the order the code looks them up. */
public final class ItemServiceCallBinding {
    public final LinearLayout root;
    public final TextView btnAccept;
    public final TextView textCallDetail;
    public final TextView textCallLabel;

    public ItemServiceCallBinding(LinearLayout root, TextView btnAccept, TextView textCallDetail, TextView textCallLabel) {
        this.root = root;
        this.btnAccept = btnAccept;
        this.textCallDetail = textCallDetail;
        this.textCallLabel = textCallLabel;
    }
}
