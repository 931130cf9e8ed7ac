/*
 * Holds the KDS screen's views as final fields set straight from the constructor, so the screen
 * reaches them without further lookups. taskList sits alongside the whole-order views
 * wholeOrderContainer, tableTabs and tablePager, and each empty state has its own text view.
 */
package com.restaurant.os.staff.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.button.MaterialButton;

/** Views of layout activity_kitchen (the KDS screen), in the order the code looks them up. */
public final class ActivityKitchenBinding {
    public final LinearLayout root;
    public final MaterialButton recommendButton;
    public final MaterialButton refreshButton;
    public final MaterialButton settingsButton;
    public final MaterialButton modeButton;
    public final LinearLayout wholeOrderContainer;
    public final RecyclerView tableTabs;
    public final RecyclerView taskList;
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * A TextView rather than a button, so only TextView methods are available on it.
     */
    public final TextView logoutText;
    public final TextView summaryText;
    public final TextView emptyText;
    public final TextView subtitleText;
    public final TextView tableEmptyText;
    public final ViewPager2 tablePager;

    /**
     * Takes fifteen arguments in field order. The two LinearLayouts, four MaterialButtons, two
     * RecyclerViews and five TextViews each share a type, so a swap within a group compiles and
     * misplaces views.
     */
    public ActivityKitchenBinding(LinearLayout root, MaterialButton recommendButton, MaterialButton refreshButton, MaterialButton settingsButton, MaterialButton modeButton, LinearLayout wholeOrderContainer, RecyclerView tableTabs, RecyclerView taskList, SwipeRefreshLayout swipeRefresh, TextView logoutText, TextView summaryText, TextView emptyText, TextView subtitleText, TextView tableEmptyText, ViewPager2 tablePager) {
        this.root = root;
        this.recommendButton = recommendButton;
        this.refreshButton = refreshButton;
        this.settingsButton = settingsButton;
        this.modeButton = modeButton;
        this.wholeOrderContainer = wholeOrderContainer;
        this.tableTabs = tableTabs;
        this.taskList = taskList;
        this.swipeRefresh = swipeRefresh;
        this.logoutText = logoutText;
        this.summaryText = summaryText;
        this.emptyText = emptyText;
        this.subtitleText = subtitleText;
        this.tableEmptyText = tableEmptyText;
        this.tablePager = tablePager;
    }
}
