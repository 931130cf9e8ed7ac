/*
 * Holds the stock-alert screen's views: a refreshable list, empty and error texts, a summary line,
 * a back button, and two text views named for refresh and stock reset.
 */
package com.restaurant.os.staff.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Views of layout activity_stock_alerts, in the order the code looks them up. */
public final class ActivityStockAlertsBinding {
    public final LinearLayout root;
    public final RecyclerView list;
    public final SwipeRefreshLayout swipeRefresh;
    public final ImageButton backButton;
    public final TextView empty;
    public final TextView errorText;
    public final TextView textRefresh;
    public final TextView textResetStock;
    public final TextView summary;

    /**
     * Stores the nine views as given. Five of them are TextView in a row, so every caller must
     * keep the order empty, errorText, textRefresh, textResetStock, summary.
     */
    public ActivityStockAlertsBinding(LinearLayout root, RecyclerView list, SwipeRefreshLayout swipeRefresh, ImageButton backButton, TextView empty, TextView errorText, TextView textRefresh, TextView textResetStock, TextView summary) {
        this.root = root;
        this.list = list;
        this.swipeRefresh = swipeRefresh;
        this.backButton = backButton;
        this.empty = empty;
        this.errorText = errorText;
        this.textRefresh = textRefresh;
        this.textResetStock = textResetStock;
        this.summary = summary;
    }
}
