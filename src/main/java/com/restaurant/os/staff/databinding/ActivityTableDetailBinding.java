/*
 * Holds the views of one table's detail screen: its table number and summary, a refreshable item
 * list with an empty view, a back button, four action buttons and a status control. All references
 * are final and come only from the constructor.
 */
package com.restaurant.os.staff.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

/**
 * Views of layout activity_table_detail, in the order the code looks them up: add items, bill,
 * call up (叫起) and payment buttons, then the status button.
 */
public final class ActivityTableDetailBinding {
    public final LinearLayout root;
    public final MaterialButton btnAdd;
    public final MaterialButton btnBill;
    public final MaterialButton btnCallUp;
    public final MaterialButton btnLedger;
    /**
     * btnStatus is a TextView, not a MaterialButton like the other four actions, so only TextView
     * methods are available on it without a cast.
     */
    public final TextView btnStatus;
    public final RecyclerView itemsList;
    public final SwipeRefreshLayout swipeRefresh;
    public final ImageButton textBack;
    public final TextView emptyView;
    public final TextView summaryText;
    public final TextView tableNoText;

    /**
     * Stores twelve views unchecked. The four MaterialButton parameters come in a row, so swapping
     * two of them compiles and leaves each field pointing at the other button.
     */
    public ActivityTableDetailBinding(LinearLayout root, MaterialButton btnAdd, MaterialButton btnBill,
            MaterialButton btnCallUp, MaterialButton btnLedger, TextView btnStatus, RecyclerView itemsList,
            SwipeRefreshLayout swipeRefresh, ImageButton textBack, TextView emptyView, TextView summaryText,
            TextView tableNoText) {
        this.root = root;
        this.btnAdd = btnAdd;
        this.btnBill = btnBill;
        this.btnCallUp = btnCallUp;
        this.btnLedger = btnLedger;
        this.btnStatus = btnStatus;
        this.itemsList = itemsList;
        this.swipeRefresh = swipeRefresh;
        this.textBack = textBack;
        this.emptyView = emptyView;
        this.summaryText = summaryText;
        this.tableNoText = tableNoText;
    }
}
