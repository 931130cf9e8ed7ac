package com.restaurant.os.staff.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigationrail.NavigationRailView;

/**
 * Views of activity_owner; the fragment container is looked up but not kept. Field names are the
 * ones the screen's code reads: OwnerActivity (bottomNav, preferences = bottom divider, navRail,
 * secureStorage = rail divider) and LoadPermissionsJob (bottomNavigation, navigationRail).
 */
public final class ActivityOwnerBinding {
    public final LinearLayout root;
    public final BottomNavigationView bottomNav;
    public final View preferences;
    public final NavigationRailView navRail;
    public final View secureStorage;
    public final BottomNavigationView bottomNavigation;
    public final NavigationRailView navigationRail;

    public ActivityOwnerBinding(LinearLayout root, BottomNavigationView bottomNav, View bottomDivider,
            NavigationRailView navRail, View railDivider) {
        this.root = root;
        this.bottomNav = bottomNav;
        this.preferences = bottomDivider;
        this.navRail = navRail;
        this.secureStorage = railDivider;
        this.bottomNavigation = bottomNav;
        this.navigationRail = navRail;
    }
}
