/*
 * Holds the report screen's views as final fields set from constructor arguments. Nothing here
 * looks up views, checks for null or wires listeners.
 */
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
    public final RecyclerView dishTrendList;
    public final RecyclerView topDishesList;
    public final Spinner spinnerDish;
    public final ImageButton btnBack;
    /**
     * Declared as a TextView despite its name, so only TextView methods are available without a
     * cast.
     */
    public final TextView btnDate;
    public final TextView emptyView;
    public final TextView errorView;
    public final TextView finishedCountView;
    public final TextView orderCountView;
    public final TextView revenueView;
    public final TextView tvTrendStatus;
    public final MaterialButtonToggleGroup toggleRange;

    /**
     * Takes thirteen arguments in field order. emptyView, errorView, the three count views and
     * tvTrendStatus are all TextViews, so a swap among them compiles but shows text in the wrong
     * place.
     */
    public ActivityAdminReportBinding(LinearLayout root, RecyclerView dishTrendList, RecyclerView topDishesList, Spinner spinnerDish, ImageButton btnBack, TextView btnDate, TextView emptyView, TextView errorView, TextView finishedCountView, TextView orderCountView, TextView revenueView, TextView tvTrendStatus, MaterialButtonToggleGroup toggleRange) {
        this.root = root;
        this.dishTrendList = dishTrendList;
        this.topDishesList = topDishesList;
        this.spinnerDish = spinnerDish;
        this.btnBack = btnBack;
        this.btnDate = btnDate;
        this.emptyView = emptyView;
        this.errorView = errorView;
        this.finishedCountView = finishedCountView;
        this.orderCountView = orderCountView;
        this.revenueView = revenueView;
        this.tvTrendStatus = tvTrendStatus;
        this.toggleRange = toggleRange;
    }
}
