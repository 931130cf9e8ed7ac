package com.restaurant.os.staff.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of layout item_stock_alert (one dish of the stock alerts list), in the order the code looks them up. */
public final class ItemStockAlertBinding {
    public final LinearLayout root;
    public final TextView textAdjust;
    public final TextView textDishName;
    public final TextView textLevel;
    public final TextView textStockDetail;

    public ItemStockAlertBinding(LinearLayout root, TextView textAdjust, TextView textDishName, TextView textLevel, TextView textStockDetail) {
        this.root = root;
        this.textAdjust = textAdjust;
        this.textDishName = textDishName;
        this.textLevel = textLevel;
        this.textStockDetail = textStockDetail;
    }
}
