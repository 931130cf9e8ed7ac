package com.restaurant.os.staff.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigationrail.NavigationRailView;

/** Views of activity_owner; the fragment container is looked up but not kept. */
public final class ActivityOwnerBinding {
    public final LinearLayout root;
    public final BottomNavigationView bottomNav;
    public final View bottomDivider;
    public final NavigationRailView navRail;
    public final View railDivider;

    public ActivityOwnerBinding(LinearLayout root, BottomNavigationView bottomNav, View bottomDivider,
            NavigationRailView navRail, View railDivider) {
        this.root = root;
        this.bottomNav = bottomNav;
        this.bottomDivider = bottomDivider;
        this.navRail = navRail;
        this.railDivider = railDivider;
    }
}
