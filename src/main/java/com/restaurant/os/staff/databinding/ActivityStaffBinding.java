/*
 * Holds the staff screen's views: navigation in two forms (a bottom bar and a rail, each with a
 * divider), a swipe-to-refresh content area with a call section and a ready section, two
 * RecyclerViews, and four status text lines. Fields are final and assigned once in the
 * constructor.
 */
package com.restaurant.os.staff.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigationrail.NavigationRailView;

/** Views of layout activity_staff, in the order the code looks them up. */
public final class ActivityStaffBinding {
    public final LinearLayout root;
    public final BottomNavigationView bottomNav;
    public final View bottomNavDivider;
    public final NavigationRailView navigationRail;
    public final View railDivider;
    /**
     * callList, readyList, callSection and readySection pair up by name only. Nothing here ties a
     * list to a section, so that link rests on the layout and on constructor argument order.
     */
    public final RecyclerView callList;
    public final RecyclerView readyList;
    public final LinearLayout callSection;
    public final LinearLayout readySection;
    public final SwipeRefreshLayout swipeRefresh;
    public final View sectionDivider;
    public final LinearLayout contentLayout;
    public final TextView statusText;
    public final TextView actionText;
    public final TextView secondaryStatusText;
    public final TextView realtimeStatus;

    /**
     * Takes sixteen views and stores each one unchecked. The four trailing TextView parameters are
     * interchangeable by type, as are the View dividers, so a reordered call compiles and silently
     * puts the wrong view in a field.
     */
    public ActivityStaffBinding(LinearLayout root, BottomNavigationView bottomNav, View bottomNavDivider,
            NavigationRailView navigationRail, View railDivider, RecyclerView callList, RecyclerView readyList,
            LinearLayout callSection, LinearLayout readySection, SwipeRefreshLayout swipeRefresh, View sectionDivider,
            LinearLayout contentLayout, TextView statusText, TextView actionText, TextView secondaryStatusText,
            TextView realtimeStatus) {
        this.root = root;
        this.bottomNav = bottomNav;
        this.bottomNavDivider = bottomNavDivider;
        this.navigationRail = navigationRail;
        this.railDivider = railDivider;
        this.callList = callList;
        this.readyList = readyList;
        this.callSection = callSection;
        this.readySection = readySection;
        this.swipeRefresh = swipeRefresh;
        this.sectionDivider = sectionDivider;
        this.contentLayout = contentLayout;
        this.statusText = statusText;
        this.actionText = actionText;
        this.secondaryStatusText = secondaryStatusText;
        this.realtimeStatus = realtimeStatus;
    }
}
