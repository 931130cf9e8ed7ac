/*
 * Hosts the main screen for owner-level staff roles. It decides which menu keys the user may open,
 * picks a navigation rail or a bottom bar, and swaps content fragments in one container. onCreate
 * resolves allowedMenuKeys from the role and the stored menus, resolves the layout, starts
 * ReminderScheduler, gives both navigation views a RefreshAndNavigationListener and launches
 * LoadPermissionsJob in the lifecycle scope. selectedNavId survives recreation through the saved
 * instance state, and onResume recreates the activity when the resolved layout no longer matches.
 * The short wrapper methods at the end expose the same logic under other names.
 */
package com.restaurant.os.staff.ui;

import app.client.PreferenceStore;

import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.BuildersKt;

import com.google.android.material.navigation.NavigationBarView;

import app.staff.handlers.RefreshAndNavigationListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigationrail.NavigationRailView;
import com.restaurant.os.staff.databinding.ActivityOwnerBinding;

import kotlinx.coroutines.CoroutineStart;
import androidx.fragment.app.Fragment;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.appcompat.app.AppCompatActivity;

import com.restaurant.os.staff.service.ReminderScheduler;

import java.util.Set;

import app.staff.handlers.LoadPermissionsJob;
import app.staff.handlers.OrderCenterFragment;
import app.staff.handlers.TableGridFragment;
import app.staff.handlers.TableListFragment;

import app.client.DeviceClass;
import app.client.DeviceType;

import app.support.ViewBindings;

import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;

public final class OwnerActivity extends AppCompatActivity {
    /**
     * Every menu key, granted as a whole to OWNER and SUPER_ADMIN.
     */
    public static final Set ALL_MENU_KEYS = SetsKt.setOf(new String[]{"kds", "bar", "staff", "tables",
            "reservation", "prep", "dashboard", "stock", "materials", "taste-options", "customers", "business-day",
            "operations", "users", "finance", "orders", "print", "system", "settings"});
    /**
     * Used for CASHIER only when prefs holds no allowed menus.
     */
    public static final Set CASHIER_MENU_KEYS = SetsKt.setOf(new String[]{"bar", "tables", "reservation",
            "dashboard", "business-day", "settings"});
    public PreferenceStore prefs;
    /**
     * Null until onCreate resolves it; onResume skips the layout comparison while it is null.
     */
    public DeviceType resolvedLayout;
    public ActivityOwnerBinding binding;
    /**
     * The item currently shown. The same default is used when there is no saved state.
     */
    public int selectedNavId = 2131231146;
    /**
     * Empty until onCreate assigns it, so before then hasMenu allows only "settings".
     */
    public Set allowedMenuKeys = EmptySet.INSTANCE;

    /**
     * Required children are looked up one after another, with missingId tracking the current one.
     * A null lookup falls through to the throw that names that view.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(2131427366, null, false);
        int missingId = 2131230814;
        BottomNavigationView bottomNav = (BottomNavigationView) ViewBindings.findChildViewById(view, 2131230814);
        if (bottomNav != null) {
            missingId = 2131230815;
            View bottomDivider = ViewBindings.findChildViewById(view, 2131230815);
            if (bottomDivider != null) {
                missingId = 2131231029;
                // The container is only checked for presence here; showFragment later uses the
                // same ID as its fragment container.
                if ((FrameLayout) ViewBindings.findChildViewById(view, 2131231029) != null) {
                    missingId = 2131231151;
                    NavigationRailView navRail = (NavigationRailView) ViewBindings.findChildViewById(view,
                            2131231151);
                    if (navRail != null) {
                        missingId = 2131231152;
                        View railDivider = ViewBindings.findChildViewById(view, 2131231152);
                        if (railDivider != null) {
                            LinearLayout layout;
                            this.binding = new ActivityOwnerBinding(layout = (LinearLayout) view, bottomNav, bottomDivider,
                                    navRail, railDivider);
                            setContentView(layout);
                            prefs = new PreferenceStore(this);
                            Set menuKeys;
                            // Owners get ALL_MENU_KEYS, and a cashier with no stored menus gets
                            // CASHIER_MENU_KEYS. Everyone else, including a cashier with stored
                            // menus, gets exactly the stored set, which may be empty. The labeled
                            // break lets the cashier fallback skip the final assignment.
                            resolveKeys: {
                                if (isOwner()) {
                                    menuKeys = ALL_MENU_KEYS;
                                } else {
                                    if ("CASHIER".equals(prefs.getRole())) {
                                        if (prefs.getAllowedMenus().isEmpty()) {
                                            menuKeys = CASHIER_MENU_KEYS;
                                            break resolveKeys;
                                        }
                                    }
                                    menuKeys = prefs.getAllowedMenus();
                                }
                            }
                            allowedMenuKeys = menuKeys;
                            resolvedLayout = resolveLayout();
                            // After recreation the previously selected item comes back from the
                            // bundle.
                            selectedNavId = bundle != null ? bundle.getInt("owner_selected_nav", 2131231146)
                                    : 2131231146;
                            ReminderScheduler.start(this);
                            int tablet;
                            // Only TABLET shows the rail. Any other value shows the bottom bar,
                            // and each divider follows its bar.
                            if (resolvedLayout == DeviceType.TABLET) {
                                tablet = 1;
                            } else {
                                tablet = 0;
                            }
                            binding.navigationRail.setVisibility(tablet != 0 ? View.VISIBLE : View.GONE);
                            binding.navigationRailDivider.setVisibility(tablet != 0 ? View.VISIBLE : View.GONE);
                            binding.bottomNav.setVisibility(tablet != 0 ? View.GONE : View.VISIBLE);
                            binding.bottomNavDivider.setVisibility(tablet != 0 ? View.GONE : View.VISIBLE);
                            // Both views get a listener, although only one of them is visible.
                            binding.bottomNav
                                    .setOnItemSelectedListener(new RefreshAndNavigationListener(6, this));
                            binding.navigationRail
                                    .setOnItemSelectedListener(new RefreshAndNavigationListener(6, this));
                            // On recreation the fragment manager restores its own fragments, so
                            // only a fresh start adds the first one here.
                            if (bundle == null) {
                                showFragment(selectedNavId);
                            }
                            getNavigationBar().setSelectedItemId(selectedNavId);
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                                    CoroutineStart.DEFAULT, (scope, continuation) -> new LoadPermissionsJob(this).run(continuation));
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // In automatic mode, a width change across 600 dp while paused (for example from 540 to
        // 720 dp) makes resolveLayout differ. recreate then rebuilds the screen and keeps
        // selectedNavId through onSaveInstanceState.
        if (resolvedLayout != null) {
            DeviceType current = resolveLayout();
            if (current != resolvedLayout) {
                recreate();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Stored under the same key that onCreate reads back.
        outState.putInt("owner_selected_nav", selectedNavId);
        super.onSaveInstanceState(outState);
    }

    public final NavigationBarView getNavigationBar() {
        NavigationBarView navigationBar;
        if (resolvedLayout == DeviceType.TABLET) {
            navigationBar = binding.navigationRail;
        } else {
            navigationBar = binding.bottomNav;
        }
        return navigationBar;
    }

    public final boolean hasMenu(String menuKey) {
        // "settings" is always allowed, whatever allowedMenuKeys holds; other keys must match
        // exactly.
        return menuKey.equals("settings") || allowedMenuKeys.contains(menuKey);
    }

    public final int dpToPx(int dp) {
        // The cast truncates. For example, 10 dp at density 2.625 gives 26.25, which becomes 26
        // px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * True only for OWNER or SUPER_ADMIN. The role is read from prefs on each call.
     */
    public final boolean isOwner() {
        if (!"OWNER".equals(prefs.getRole())) {
            if (!"SUPER_ADMIN".equals(prefs.getRole())) {
                return false;
            }
        }
        return true;
    }

    public final void openActivity(Class target) {
        startActivity(new Intent(this, target));
    }

    public final void openSimpleList(String mode) {
        startActivity(new Intent(this, SimpleListActivity.class).putExtra("mode", mode));
    }

    /**
     * A stored device class ordinal of 1 forces the phone layout, 2 forces the tablet layout, and
     * 0 decides by width. For example, 600 dp gives tablet and 599 dp gives phone. Any other
     * ordinal throws.
     */
    public final DeviceType resolveLayout() {
        DeviceClass deviceClass = prefs.getDeviceClass();
        int screenWidthDp = getResources().getConfiguration().screenWidthDp;
        int ordinal = deviceClass.ordinal();
        DeviceType phone = DeviceType.PHONE;
        DeviceType tablet = DeviceType.TABLET;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                return tablet;
            }
            return phone;
        }
        // Automatic mode: wide screens use the tablet layout.
        if (screenWidthDp >= 600) {
            return tablet;
        }
        return phone;
    }

    /**
     * One item ID gives TableListFragment, and another gives OrderCenterFragment with show_back
     * set to false. Any other ID, including the default selectedNavId, gives TableGridFragment.
     */
    public final void showFragment(int itemId) {
        Fragment fragment;
        if (itemId == 2131231149) {
            fragment = new TableListFragment();
        } else if (itemId == 2131231148) {
            fragment = new OrderCenterFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean("show_back", false);
            fragment.setArguments(arguments);
        } else {
            fragment = new TableGridFragment();
        }
        // replace removes whatever fragment the container held, so only one content fragment is
        // attached at a time.
        getSupportFragmentManager().beginTransaction().replace(2131231029, fragment).commit();
    }

    // The names the navigation handlers and LoadPermissionsJob call.
    public final void showContentFragment(int itemId) {
        showFragment(itemId);
    }

    public final boolean isMenuAllowed(String menuKey) {
        return hasMenu(menuKey);
    }

    public final boolean isOwnerOrSuperAdmin() {
        return isOwner();
    }

    public final NavigationBarView getNavigationView() {
        return getNavigationBar();
    }
}
