package com.restaurant.os.staff.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButtonToggleGroup;

/** Views of layout activity_admin_report, in the order the code looks them up. */
public final class ActivityAdminReportBinding {
    public final LinearLayout root;
    public final RecyclerView recyclerView;
    public final RecyclerView topDishesList;
    public final Spinner spinner;
    public final ImageButton btnBack;
    public final TextView dateView;
    public final TextView emptyView;
    public final TextView errorView;
    public final TextView finishedCountView;
    public final TextView orderCountView;
    public final TextView revenueView;
    public final TextView statusText;
    public final MaterialButtonToggleGroup toggleRange;

    public ActivityAdminReportBinding(LinearLayout root, RecyclerView recyclerView, RecyclerView topDishesList, Spinner spinner, ImageButton btnBack, TextView dateView, TextView emptyView, TextView errorView, TextView finishedCountView, TextView orderCountView, TextView revenueView, TextView statusText, MaterialButtonToggleGroup toggleRange) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.topDishesList = topDishesList;
        this.spinner = spinner;
        this.btnBack = btnBack;
        this.dateView = dateView;
        this.emptyView = emptyView;
        this.errorView = errorView;
        this.finishedCountView = finishedCountView;
        this.orderCountView = orderCountView;
        this.revenueView = revenueView;
        this.statusText = statusText;
        this.toggleRange = toggleRange;
    }
}
