package com.restaurant.os.staff.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of layout item_stock_alert (one dish of the stock alerts list), under the names the list
 * adapter reads: adapter the dish name, component the stock level, dao the stock detail, and the
 * two click targets impl (the row) and data (the adjust text).
 */
public final class ItemStockAlertBinding {
    public final LinearLayout root;
    public final LinearLayout impl;
    public final TextView data;
    public final TextView adapter;
    public final TextView component;
    public final TextView dao;

    public ItemStockAlertBinding(LinearLayout root, TextView adjustText, TextView nameText, TextView levelText, TextView detailText) {
        this.root = root;
        this.impl = root;
        this.data = adjustText;
        this.adapter = nameText;
        this.component = levelText;
        this.dao = detailText;
    }
}
