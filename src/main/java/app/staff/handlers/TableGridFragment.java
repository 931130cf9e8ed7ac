/*
 * Shows the dashboard. onCreateView inflates the layout and binds every required child view into a
 * FragmentDashboardBinding, throwing with the resource name of the first one it cannot find.
 * onViewCreated builds the preference store and API client, attaches a TableGridClickListener to
 * each entry, and shows only the entries allowed by the host OwnerActivity's menu keys. Each
 * resume asks refreshTables for a refresh; refreshes are throttled to one per 1500 ms unless
 * forced and run DashboardRefresher in the view's lifecycle scope, tracked in refreshJob.
 * onDestroyView cancels that job and clears binding.
 */
package app.staff.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.client.ApiFactory;
import app.client.PreferenceStore;
import app.client.StaffApi;
import app.support.ViewBindings;
import com.restaurant.os.staff.databinding.FragmentDashboardBinding;

import com.restaurant.os.staff.ui.OwnerActivity;
import com.restaurant.os.staff.ui.SimpleListActivity;

import java.util.Iterator;
import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class TableGridFragment extends Fragment {
    /**
     * Built from requireContext in each onViewCreated and null until the first view is created.
     */
    public PreferenceStore prefs;
    /**
     * Created by ApiFactory from prefs in onViewCreated and null before that.
     */
    public StaffApi api;
    /**
     * Set in onCreateView and cleared in onDestroyView. refreshTables treats null as "no view" and
     * returns, while onViewCreated and updateVisibility throw on null.
     */
    public FragmentDashboardBinding binding;
    /**
     * onViewCreated also falls back to this value when the host gives no key set, so both paths
     * start from the same state.
     */
    public Set activeKeys = EmptySet.INSTANCE;
    /**
     * Time in milliseconds of the last launched refresh. Because it starts at 0, the first
     * unforced call always passes the 1500 ms throttle.
     */
    public long lastRefreshTime;
    /**
     * Most recent refresh coroutine. A forced refresh and onDestroyView cancel it, and an unforced
     * refresh backs off while it is active.
     */
    public Job refreshJob;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A new store and API client are made each time the view is created, replacing those from
        // any earlier view.
        PreferenceStore prefs = new PreferenceStore(requireContext());
        this.prefs = prefs;
        StaffApi api = ApiFactory.create(prefs);
        this.api = api;
        FragmentDashboardBinding binding = this.binding;
        // onCreateView must already have stored the binding; the check fails otherwise.
        Intrinsics.checkNotNull(binding);
        // The index, not the view, selects the action inside TableGridClickListener. Indices run
        // from 0 to 10, with 1 and 2 going to the print queue and stock entries listed last.
        binding.textLogout.setOnClickListener(new TableGridClickListener(this, 0));
        binding.textSyncStatus.setOnClickListener(new TableGridClickListener(this, 3));
        binding.tablesEntry.setOnClickListener(new TableGridClickListener(this, 4));
        binding.ordersEntry.setOnClickListener(new TableGridClickListener(this, 5));
        binding.seatingEntry.setOnClickListener(new TableGridClickListener(this, 6));
        binding.barEntry.setOnClickListener(new TableGridClickListener(this, 7));
        binding.staffEntry.setOnClickListener(new TableGridClickListener(this, 8));
        binding.printEntry.setOnClickListener(new TableGridClickListener(this, 9));
        binding.orderListEntry.setOnClickListener(new TableGridClickListener(this, 10));
        binding.printQueueEntry.setOnClickListener(new TableGridClickListener(this, 1));
        binding.stockEntry.setOnClickListener(new TableGridClickListener(this, 2));
        FragmentActivity activity = getActivity();
        // A host other than OwnerActivity, or one whose allowedMenuKeys is null, yields the empty
        // set, which hides every entry.
        OwnerActivity owner = activity instanceof OwnerActivity ? (OwnerActivity) activity : null;
        Set allowedMenuKeys = owner == null ? null : owner.allowedMenuKeys;
        if (allowedMenuKeys == null) {
            allowedMenuKeys = EmptySet.INSTANCE;
        }
        // Assigned before updateVisibility so it sees an unchanged set and does not trigger a
        // refresh from here. The first refresh comes from onResume.
        this.activeKeys = allowedMenuKeys;
        // Passing false also rules out a refresh here even if the set had differed.
        updateVisibility(allowedMenuKeys, false);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The view is inflated without attaching to viewGroup, leaving that to the fragment
        // framework.
        View view = layoutInflater.inflate(2131427403, viewGroup, false);
        // missingId always holds the ID about to be looked up, so the throw below names the first
        // view that is absent.
        int missingId = 2131231250;
        // Each lookup nests inside the previous lookup's success branch, so a single null drops
        // out of every if down to the throw.
        LinearLayout tablesEntry = (LinearLayout) ViewBindings.findChildViewById(view, 2131231250);
        if (tablesEntry != null) {
            missingId = 2131231251;
            LinearLayout ordersEntry = (LinearLayout) ViewBindings.findChildViewById(view, 2131231251);
            if (ordersEntry != null) {
                missingId = 2131231254;
                LinearLayout seatingEntry = (LinearLayout) ViewBindings.findChildViewById(view, 2131231254);
                if (seatingEntry != null) {
                    missingId = 2131231255;
                    LinearLayout barEntry = (LinearLayout) ViewBindings.findChildViewById(view, 2131231255);
                    if (barEntry != null) {
                        missingId = 2131231257;
                        LinearLayout staffEntry = (LinearLayout) ViewBindings.findChildViewById(view, 2131231257);
                        if (staffEntry != null) {
                            missingId = 2131231258;
                            LinearLayout printEntry = (LinearLayout) ViewBindings.findChildViewById(view, 2131231258);
                            if (printEntry != null) {
                                missingId = 2131231259;
                                LinearLayout orderListEntry = (LinearLayout) ViewBindings.findChildViewById(view, 2131231259);
                                if (orderListEntry != null) {
                                    missingId = 2131231260;
                                    LinearLayout printQueueEntry = (LinearLayout) ViewBindings.findChildViewById(view, 2131231260);
                                    if (printQueueEntry != null) {
                                        missingId = 2131231261;
                                        LinearLayout stockEntry = (LinearLayout) ViewBindings.findChildViewById(view, 2131231261);
                                        if (stockEntry != null) {
                                            missingId = 2131231363;
                                            TextView textAvgTicket = (TextView) ViewBindings.findChildViewById(view, 2131231363);
                                            if (textAvgTicket != null) {
                                                missingId = 2131231366;
                                                TextView textBusinessStatus = (TextView) ViewBindings.findChildViewById(view, 2131231366);
                                                if (textBusinessStatus != null) {
                                                    missingId = 2131231367;
                                                    TextView textBusyCount = (TextView) ViewBindings.findChildViewById(view, 2131231367);
                                                    if (textBusyCount != null) {
                                                        missingId = 2131231400;
                                                        TextView textFinishedCount = (TextView) ViewBindings.findChildViewById(view, 2131231400);
                                                        if (textFinishedCount != null) {
                                                            missingId = 2131231401;
                                                            TextView textIdleCount = (TextView) ViewBindings.findChildViewById(view, 2131231401);
                                                            if (textIdleCount != null) {
                                                                missingId = 2131231405;
                                                                TextView textLogout = (TextView) ViewBindings.findChildViewById(view, 2131231405);
                                                                if (textLogout != null) {
                                                                    missingId = 2131231410;
                                                                    TextView textOrderCount = (TextView) ViewBindings.findChildViewById(view, 2131231410);
                                                                    if (textOrderCount != null) {
                                                                        missingId = 2131231419;
                                                                        TextView textPendingOrders = (TextView) ViewBindings.findChildViewById(view, 2131231419);
                                                                        if (textPendingOrders != null) {
                                                                            missingId = 2131231420;
                                                                            TextView textPendingOrdersTotal = (TextView) ViewBindings.findChildViewById(view, 2131231420);
                                                                            if (textPendingOrdersTotal != null) {
                                                                                missingId = 2131231421;
                                                                                TextView textPendingPrints = (TextView) ViewBindings.findChildViewById(view, 2131231421);
                                                                                if (textPendingPrints != null) {
                                                                                    missingId = 2131231422;
                                                                                    if ((TextView) ViewBindings.findChildViewById(view, 2131231422) != null) {
                                                                                        missingId = 2131231426;
                                                                                        TextView textPrintFailed = (TextView) ViewBindings.findChildViewById(view, 2131231426);
                                                                                        if (textPrintFailed != null) {
                                                                                            missingId = 2131231436;
                                                                                            TextView textRevenue = (TextView) ViewBindings.findChildViewById(view, 2131231436);
                                                                                            if (textRevenue != null) {
                                                                                                missingId = 2131231443;
                                                                                                TextView textStaffInfo = (TextView) ViewBindings.findChildViewById(view, 2131231443);
                                                                                                if (textStaffInfo != null) {
                                                                                                    missingId = 2131231457;
                                                                                                    TextView textSyncStatus = (TextView) ViewBindings.findChildViewById(view, 2131231457);
                                                                                                    if (textSyncStatus != null) {
                                                                                                        missingId = 2131231459;
                                                                                                        TextView textTableStats = (TextView) ViewBindings.findChildViewById(view, 2131231459);
                                                                                                        if (textTableStats != null) {
                                                                                                            // The root must be a LinearLayout, or this cast
                                                                                                            // throws ClassCastException.
                                                                                                            LinearLayout root = (LinearLayout) view;
                                                                                                            FragmentDashboardBinding binding = new FragmentDashboardBinding(root, tablesEntry, ordersEntry, seatingEntry, barEntry, staffEntry, printEntry, orderListEntry, printQueueEntry, stockEntry, textAvgTicket, textBusinessStatus, textBusyCount, textFinishedCount, textIdleCount, textLogout, textOrderCount, textPendingOrders, textPendingOrdersTotal, textPendingPrints, textPrintFailed, textRevenue, textStaffInfo, textSyncStatus, textTableStats);
                                                                                                            // Stored before returning so that onViewCreated,
                                                                                                            // which runs next, can use it.
                                                                                                            this.binding = binding;
                                                                                                            return root;
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null. At that point missingId holds the failing ID.
        String resourceName = view.getResources().getResourceName(missingId);
        // getResourceName gives the full package:type/entry name, so the message identifies the
        // layout entry that could not be found.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        // Cancels any running refresh before the views are torn down, so it is stopped before
        // binding is cleared.
        Job job = this.refreshJob;
        if (job != null) {
            job.cancel(null);
        }
        super.onDestroyView();
        // Cleared after super so that later refreshTables calls see no view and return early.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Unforced, so resuming within 1500 ms of the last refresh, or while one is still running,
        // does nothing.
        refreshTables(false);
    }

    /**
     * Maps keys to entries. "tables" or "staff" shows the tables, seating and staff entries.
     * "orders" shows both orders and order list, and "print" shows both print and print queue. An
     * empty set hides everything.
     */
    public final void updateVisibility(Set keys, boolean refreshIfNeeded) {
        Intrinsics.checkNotNullParameter(keys, "keys");
        // Compared before activeKeys is overwritten. areEqual on sets compares contents, so a new
        // set with the same keys counts as unchanged.
        boolean isSame = Intrinsics.areEqual(this.activeKeys, keys);
        // Stored even when equal, so activeKeys always holds the latest set passed in.
        this.activeKeys = keys;
        boolean hasTables = false;
        // Stops at the first "tables" or "staff" key; an empty set skips the loop and leaves
        // hasTables false.
        if (!keys.isEmpty()) {
            Iterator<String> it = keys.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String key = it.next();
                if (Intrinsics.areEqual(key, "tables") || Intrinsics.areEqual(key, "staff")) {
                    hasTables = true;
                    break;
                }
            }
        }
        boolean hasOrders = keys.contains("orders");
        boolean hasBar = keys.contains("bar");
        boolean hasPrint = keys.contains("print");
        boolean hasStock = keys.contains("stock");
        FragmentDashboardBinding binding = this.binding;
        // Throws if called with no view, for example after onDestroyView.
        Intrinsics.checkNotNull(binding);
        // Starts as VISIBLE and is switched to GONE below unless "stock" is present.
        int stockVisibility = View.VISIBLE;
        // For example, keys {"staff", "print"} show the tables, seating, staff, print and print
        // queue entries and hide orders, order list, bar and stock.
        binding.tablesEntry.setVisibility(hasTables ? View.VISIBLE : View.GONE);
        binding.seatingEntry.setVisibility(hasTables ? View.VISIBLE : View.GONE);
        binding.staffEntry.setVisibility(hasTables ? View.VISIBLE : View.GONE);
        binding.ordersEntry.setVisibility(hasOrders ? View.VISIBLE : View.GONE);
        binding.barEntry.setVisibility(hasBar ? View.VISIBLE : View.GONE);
        binding.printEntry.setVisibility(hasPrint ? View.VISIBLE : View.GONE);
        binding.orderListEntry.setVisibility(hasOrders ? View.VISIBLE : View.GONE);
        binding.printQueueEntry.setVisibility(hasPrint ? View.VISIBLE : View.GONE);
        LinearLayout stockEntry = binding.stockEntry;
        if (!hasStock) {
            stockVisibility = View.GONE;
        }
        stockEntry.setVisibility(stockVisibility);
        // Only refresh once the fragment is resumed and the visible menu actually changed
        if (refreshIfNeeded && !isSame && isResumed()) {
            // For example, going from {"orders"} to {"orders", "bar"} while resumed, with
            // refreshIfNeeded true, forces a refresh that skips the 1500 ms throttle and replaces
            // any running job.
            refreshTables(true);
        }
    }

    /**
     * Starts a DashboardRefresher run unless throttled. With force, it skips the 1500 ms check and
     * cancels a running refresh instead of waiting for it. Without force, an active job or a
     * recent start makes the call do nothing.
     */
    public final void refreshTables(boolean force) {
        // Without a view there is nothing to draw into. This also keeps calls made after onDestroyView away
        // from the lifecycle-owner check below.
        if (this.binding == null) {
            // Returning here leaves lastRefreshTime untouched.
            return;
        }
        // This is wall-clock time, so a clock set backwards makes the difference negative and
        // keeps unforced calls throttled until the clock catches up.
        long now = System.currentTimeMillis();
        // For example, a last refresh at 10000 ms and a call at 11000 give 1000 < 1500, so an
        // unforced call returns; at 11600 it goes ahead.
        if (!force && now - this.lastRefreshTime < 1500L) {
            return;
        }
        Job job = this.refreshJob;
        // An unforced call never interrupts a running refresh, while a forced call cancels it and
        // starts over.
        if (job != null && job.isActive()) {
            if (!force) {
                return;
            }
            // cancel only signals the old job, which may still be winding down while the new one
            // starts.
            job.cancel(null);
        }
        // Updated only after the throttle and job checks pass, so skipped calls do not push the
        // window forward.
        this.lastRefreshTime = now;
        LifecycleOwner owner = getViewLifecycleOwnerLiveData().getValue();
        if (owner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        // Launched in the view's lifecycle scope, so the job is cancelled with the view even if
        // the fragment itself survives; it is kept in refreshJob for later cancellation.
        this.refreshJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new DashboardRefresher(this).invoke(scope, c));
    }

    /**
     * Opens SimpleListActivity with the given string in its "mode" extra; the value is passed
     * through unchecked.
     */
    public final void openList(String mode) {
        startActivity(new Intent(requireContext(), SimpleListActivity.class).putExtra("mode", mode));
    }
}
