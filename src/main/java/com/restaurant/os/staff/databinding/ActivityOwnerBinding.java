/*
 * Groups the owner screen's root with two navigation widgets, a bottom bar and a side rail, each
 * with its own divider view, as final fields filled once by the constructor.
 */
package com.restaurant.os.staff.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigationrail.NavigationRailView;

/** Views of activity_owner; the fragment container is looked up but not kept. */
public final class ActivityOwnerBinding {
    public final LinearLayout root;
    public final BottomNavigationView bottomNav;
    public final View bottomNavDivider;
    public final NavigationRailView navigationRail;
    public final View navigationRailDivider;

    /**
     * The two divider parameters are both plain View, so a call that swaps them still compiles,
     * and each argument is stored unchecked.
     */
    public ActivityOwnerBinding(LinearLayout root, BottomNavigationView bottomNav, View bottomNavDivider,
            NavigationRailView navigationRail, View navigationRailDivider) {
        this.root = root;
        this.bottomNav = bottomNav;
        this.bottomNavDivider = bottomNavDivider;
        this.navigationRail = navigationRail;
        this.navigationRailDivider = navigationRailDivider;
    }
}
