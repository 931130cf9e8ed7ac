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
    public final MaterialButton actionButton;
    public final MaterialButton secondaryButton;
    public final MaterialButton primaryButton;
    public final MaterialButton tertiaryButton;
    public final TextView optionButton;
    public final RecyclerView itemsList;
    public final SwipeRefreshLayout swipeRefresh;
    public final ImageButton imageButton;
    public final TextView emptyView;
    public final TextView summaryText;
    public final TextView tableNoText;

    public ActivityTableDetailBinding(LinearLayout root, MaterialButton actionButton, MaterialButton secondaryButton,
            MaterialButton primaryButton, MaterialButton tertiaryButton, TextView optionButton, RecyclerView itemsList,
            SwipeRefreshLayout swipeRefresh, ImageButton imageButton, TextView emptyView, TextView summaryText,
            TextView tableNoText) {
        this.root = root;
        this.actionButton = actionButton;
        this.secondaryButton = secondaryButton;
        this.primaryButton = primaryButton;
        this.tertiaryButton = tertiaryButton;
        this.optionButton = optionButton;
        this.itemsList = itemsList;
        this.swipeRefresh = swipeRefresh;
        this.imageButton = imageButton;
        this.emptyView = emptyView;
        this.summaryText = summaryText;
        this.tableNoText = tableNoText;
    }
}
