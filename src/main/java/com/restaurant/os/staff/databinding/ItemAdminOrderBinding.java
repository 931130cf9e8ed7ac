/*
 * Holds the views of one admin order row so an adapter can fill them without looking each one up
 * again.
 */
package com.restaurant.os.staff.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of layout item_admin_order (one order row in OrderAdapter mode 0). */
public final class ItemAdminOrderBinding {
    public final LinearLayout root;
    public final View divider;
    public final TextView amountText;
    public final TextView infoText;
    public final TextView orderNoText;
    public final TextView remarkText;
    public final TextView statusText;
    public final TextView tableText;

    /**
     * Stores each reference as given, with no lookup or null check. After root and divider, the
     * six text views follow in alphabetical field order. Because they share a type, a swapped
     * argument still compiles.
     */
    public ItemAdminOrderBinding(LinearLayout root, View divider, TextView amountText, TextView infoText, TextView orderNoText,
            TextView remarkText, TextView statusText, TextView tableText) {
        this.root = root;
        this.divider = divider;
        this.amountText = amountText;
        this.infoText = infoText;
        this.orderNoText = orderNoText;
        this.remarkText = remarkText;
        this.statusText = statusText;
        this.tableText = tableText;
    }
}
