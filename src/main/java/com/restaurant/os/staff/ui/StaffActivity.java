/*
 * Runs the staff screen: onCreate inflates the layout, checks that each required view exists and
 * wraps them in a binding, then uses stored preferences to choose a phone or tablet arrangement,
 * build the API client, set up sounds and start reminders. It then wires the two lists,
 * pull-to-refresh, three clickable texts and both navigation bars. Loading runs in coroutines on
 * the lifecycle scope and in a runnable posted to a main-thread handler, and each loader keeps one
 * job handle. showItems and updateReadyList take fresh lists and compare their IDs with the
 * previous set to decide whether to play a tone. Most members read binding, prefs or
 * resolvedLayout, which only onCreate sets, so calling them earlier throws.
 */
package com.restaurant.os.staff.ui;

import app.client.PreferenceStore;

import app.realtime.RefreshRunnable;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import com.google.android.material.navigation.NavigationBarView;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigationrail.NavigationRailView;
import com.restaurant.os.staff.model.ReadyItem;
import com.restaurant.os.staff.model.ServiceCall;

import androidx.appcompat.app.AppCompatActivity;

import com.restaurant.os.staff.service.ReminderScheduler;
import app.client.ApiFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.restaurant.os.staff.databinding.ActivityStaffBinding;

import app.client.StaffApi;

import app.staff.handlers.StaffInitContinuation;
import app.staff.handlers.StaffEventLambda;
import app.staff.handlers.StaffMenuListener;
import app.staff.handlers.StaffClickHandler;
import app.staff.handlers.StaffAccountLoaderKt;
import app.staff.handlers.OrderListLoaderKt;
import app.staff.handlers.StaffTasksLoadCoroutine;
import app.staff.handlers.StaffItemAdapter;

import app.client.DeviceClass;
import app.client.DeviceType;
import app.client.SoundManager;

import app.support.CollectionUtils;

import kotlin.collections.ArraysKt;
import kotlin.collections.EmptySet;
import kotlin.collections.CollectionsKt;

/**
 * The main staff screen, shown on a staff phone or tablet.
 *
 * It shows two lists (service calls and ready items), a bottom navigation or a
 * navigation rail depending on the resolved layout, and status texts.
 */
public final class StaffActivity extends AppCompatActivity {
    /**
     * Bound to the main looper, so the posted refresh runnable runs on the UI thread; onDestroy
     * removes it through this same handler.
     */
    public final Handler handler;
    /**
     * Constructed with this activity; posted once at the end of onCreate and removed again in
     * onDestroy.
     */
    public final RefreshRunnable refreshRunnable;
    /** The same runnable under the name the logout handler removes it by. */
    public final RefreshRunnable refreshTask;
    /**
     * Starts as the empty set; onCreate loads it from preferences and setModules can replace it.
     * In this class, only the strings "staff" and "tables" change anything, and they show
     * tablesItem.
     */
    public Set allowedRoles;
    public StaffApi api;
    public ActivityStaffBinding binding;
    public StaffItemAdapter callAdapter;
    /**
     * PHONE or TABLET as returned by resolveLayout in onCreate; onResume resolves again and
     * recreates the activity when the answer differs.
     */
    public DeviceType resolvedLayout;
    public StaffItemAdapter readyAdapter;
    public PreferenceStore prefs;
    /**
     * True until the first call list is processed, so the calls already present when the screen
     * opens play no tone.
     */
    public boolean firstCallSync;
    /**
     * Handle of the latest order-list load; loadOrderList checks it so that a second load does not
     * start while one is active, unless a refresh is requested.
     */
    public Job orderListJob;
    public boolean firstReadySync;
    /**
     * IDs from the previous call list only; each update replaces the set instead of adding to it.
     */
    public Set seenCallIds;
    /**
     * IDs from the previous ready list, compared by order item ID and replaced on each update.
     */
    public Set seenReadyIds;
    /**
     * Handle of the latest staff-tasks load, used by loadStaffTasks the same way orderListJob is
     * used for orders.
     */
    public Job tasksJob;

    /**
     * Both seen sets start empty and both first-sync flags start true, so the first update of each
     * list is silent whatever it contains.
     */
    public StaffActivity() {
        this.seenCallIds = new LinkedHashSet();
        this.seenReadyIds = new LinkedHashSet();
        this.firstCallSync = true;
        this.firstReadySync = true;
        this.allowedRoles = EmptySet.INSTANCE;
        this.handler = new Handler(Looper.getMainLooper());
        this.refreshRunnable = new RefreshRunnable(16, this);
        this.refreshTask = this.refreshRunnable;
    }

    /**
     * Processes a fresh call list.
     *
     * Builds a set of incoming call IDs and compares it to the set from last time.
     * If any are new, a tone plays. The first sync is always quiet
     * to avoid ringing on screen open for calls that already existed.
     */
    public static final void applyServiceCalls(StaffActivity activity, List serviceCalls) {
        int callCount = serviceCalls.size();

        /* Compile a set of IDs of incoming service calls */
        ArrayList idList = new ArrayList(callCount);
        Iterator iterator = serviceCalls.iterator();
        while (iterator.hasNext()) {
            idList.add(Long.valueOf(((ServiceCall) iterator.next()).getId()));
        }
        // Duplicate IDs collapse here, so a call that appears twice in one list counts once.
        Set callIds = CollectionsKt.toSet(idList);

        boolean play = false;
        // Skipped on the first sync and for an empty list. Otherwise the loop stops at the first
        // ID that was not in the previous set. Example: seen {4, 7} and incoming {7, 9}: 9 is new,
        // so exactly one tone plays however many IDs are new.
        if (!(activity.firstCallSync || callIds.isEmpty())) {
            Iterator it = callIds.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (!activity.seenCallIds.contains(((Number) it.next()).longValue())) {
                        play = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (play) {
            SoundManager.playTaskTone();
        }

        // The seen set becomes exactly the incoming IDs. A call that drops out of one list and
        // comes back later rings again, and an empty list clears the set.
        activity.seenCallIds = CollectionsKt.toMutableSet(callIds);
        activity.firstCallSync = false;
    }

    /**
     * Processes a fresh list of ready items.
     */
    public static final void applyReadyItems(StaffActivity activity, List readyItems) {
        int itemCount = readyItems.size();

        /* Compile a set of IDs of incoming ready items */
        ArrayList idList = new ArrayList(itemCount);
        Iterator iterator = readyItems.iterator();
        while (iterator.hasNext()) {
            // Keyed by getOrderItemId, so the comparison uses that ID and not any other field of
            // ReadyItem.
            idList.add(Long.valueOf(((ReadyItem) iterator.next()).getOrderItemId()));
        }
        Set readyIds = CollectionsKt.toSet(idList);

        boolean play = false;
        // Same rule as for calls: the first sync and an empty list never play. Example: seen {10}
        // and incoming {10, 11}: 11 is unseen, so the ready tone plays once.
        if (!(activity.firstReadySync || readyIds.isEmpty())) {
            Iterator it = readyIds.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (!activity.seenReadyIds.contains(((Number) it.next()).longValue())) {
                        play = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (play) {
            SoundManager.playReadyTone();
        }

        // Replaced, not merged. Example: after {10, 11} then {11}, a later {10, 11} rings again
        // because 10 is no longer in the set.
        activity.seenReadyIds = CollectionsKt.toMutableSet(readyIds);
        activity.firstReadySync = false;
    }

    /**
     * Requires the binding from onCreate, or it throws. The text is set even when hidden; hiding
     * uses GONE, so the view takes no space.
     */
    public static final void showStatus(StaffActivity activity, String text, boolean visible) {
        ActivityStaffBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.statusText.setText(text);
        ActivityStaffBinding binding2 = activity.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.statusText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Same pattern as showStatus, applied to secondaryStatusText. It requires the binding from
     * onCreate, and hiding uses GONE. showEmptyState forwards here.
     */
    public static final void showSecondaryStatus(StaffActivity activity, String text, boolean visible) {
        ActivityStaffBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.secondaryStatusText.setText(text);
        ActivityStaffBinding binding2 = activity.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.secondaryStatusText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; the view becomes the content only after every required
        // descendant has been found.
        View view = getLayoutInflater().inflate(2131427371, null, false);
        // missingId is set before each lookup, so if any lookup returns null, the exception at the
        // end names that view's resource.
        int missingId = 2131230814;
        BottomNavigationView bottomNav = (BottomNavigationView) CollectionUtils.findDescendantById(view, 2131230814);
        if (bottomNav != null) {
            missingId = 2131230815;
            View navDivider = CollectionUtils.findDescendantById(view, 2131230815);
            if (navDivider != null) {
                missingId = 2131231151;
                NavigationRailView navRail = (NavigationRailView) CollectionUtils.findDescendantById(view, 2131231151);
                if (navRail != null) {
                    missingId = 2131231152;
                    View railDivider = CollectionUtils.findDescendantById(view, 2131231152);
                    if (railDivider != null) {
                        missingId = 2131231233;
                        RecyclerView callList = (RecyclerView) CollectionUtils.findDescendantById(view, 2131231233);
                        if (callList != null) {
                            missingId = 2131231236;
                            RecyclerView readyList = (RecyclerView) CollectionUtils.findDescendantById(view, 2131231236);
                            if (readyList != null) {
                                missingId = 2131231283;
                                LinearLayout callSection = (LinearLayout) CollectionUtils.findDescendantById(view, 2131231283);
                                if (callSection != null) {
                                    missingId = 2131231284;
                                    LinearLayout readySection = (LinearLayout) CollectionUtils.findDescendantById(view, 2131231284);
                                    if (readySection != null) {
                                        missingId = 2131231335;
                                        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) CollectionUtils.findDescendantById(view, 2131231335);
                                        if (swipeRefresh != null) {
                                            missingId = 2131231357;
                                            View tabletDivider = CollectionUtils.findDescendantById(view, 2131231357);
                                            if (tabletDivider != null) {
                                                missingId = 2131231358;
                                                LinearLayout tabletContent = (LinearLayout) CollectionUtils.findDescendantById(view, 2131231358);
                                                if (tabletContent != null) {
                                                    missingId = 2131231370;
                                                    TextView statusText = (TextView) CollectionUtils.findDescendantById(view, 2131231370);
                                                    if (statusText != null) {
                                                        missingId = 2131231405;
                                                        TextView actionText = (TextView) CollectionUtils.findDescendantById(view, 2131231405);
                                                        if (actionText != null) {
                                                            missingId = 2131231431;
                                                            TextView secondaryStatusText = (TextView) CollectionUtils.findDescendantById(view, 2131231431);
                                                            if (secondaryStatusText != null) {
                                                                missingId = 2131231432;
                                                                TextView realtimeStatus = (TextView) CollectionUtils.findDescendantById(view, 2131231432);
                                                                if (realtimeStatus != null) {
                                                                    // The root is cast to LinearLayout, and the binding
                                                                    // receives it plus the fifteen views found above,
                                                                    // sixteen arguments in all.
                                                                    this.binding = new ActivityStaffBinding((LinearLayout) view, bottomNav, navDivider, navRail, railDivider, callList, readyList, callSection, readySection, swipeRefresh, tabletDivider, tabletContent, statusText, actionText, secondaryStatusText, realtimeStatus);
                                                                    setContentView(view);

                                                                    // prefs must be set before resolveLayout runs,
                                                                    // because resolveLayout reads the device class
                                                                    // preference from it.
                                                                    this.prefs = new PreferenceStore(this);
                                                                    this.allowedRoles = prefs.getModules();
                                                                    this.resolvedLayout = resolveLayout();

                                                                    PreferenceStore apiPrefs = this.prefs;
                                                                    if (apiPrefs == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                        throw null;
                                                                    }
                                                                    // The API client is built from the same stored
                                                                    // preferences.
                                                                    this.api = ApiFactory.create(apiPrefs);

                                                                    // init runs before applyPreferences; onResume
                                                                    // applies the preferences again each time the screen
                                                                    // comes back.
                                                                    SoundManager.init(this);
                                                                    PreferenceStore preferenceStore = this.prefs;
                                                                    if (preferenceStore == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                        throw null;
                                                                    }
                                                                    SoundManager.applyPreferences(preferenceStore);

                                                                    ReminderScheduler.start(this);

                                                                    // Both lists get a StaffItemAdapter with a
                                                                    // StaffEventLambda bound to this activity: kind 0
                                                                    // for calls, and kind 1 with an extra byte argument
                                                                    // for ready items.
                                                                    this.callAdapter = new StaffItemAdapter(new StaffEventLambda(this, 0));
                                                                    this.binding.callList.setLayoutManager(new LinearLayoutManager(this));
                                                                    RecyclerView recyclerCall = this.binding.callList;
                                                                    StaffItemAdapter callListAdapter = this.callAdapter;
                                                                    if (callListAdapter == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("callAdapter");
                                                                        throw null;
                                                                    }
                                                                    recyclerCall.setAdapter(callListAdapter);

                                                                    this.readyAdapter = new StaffItemAdapter(new StaffEventLambda(this, 1), (byte) 0);
                                                                    this.binding.readyList.setLayoutManager(new LinearLayoutManager(this));
                                                                    RecyclerView recyclerReady = this.binding.readyList;
                                                                    StaffItemAdapter readyListAdapter = this.readyAdapter;
                                                                    if (readyListAdapter == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("readyAdapter");
                                                                        throw null;
                                                                    }
                                                                    recyclerReady.setAdapter(readyListAdapter);

                                                                    // Pull-to-refresh and both navigation bars each get
                                                                    // their own StaffMenuListener instance.
                                                                    this.binding.swipeRefresh.setOnRefreshListener(new StaffMenuListener(this));

                                                                    // StaffClickHandler kinds 0, 1 and 2 tell
                                                                    // actionText, statusText and secondaryStatusText
                                                                    // apart.
                                                                    this.binding.actionText.setOnClickListener(new StaffClickHandler(this, 0));
                                                                    this.binding.statusText.setOnClickListener(new StaffClickHandler(this, 1));
                                                                    this.binding.secondaryStatusText.setOnClickListener(new StaffClickHandler(this, 2));

                                                                    DeviceType deviceType = this.resolvedLayout;
                                                                    if (deviceType == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("resolvedLayout");
                                                                        throw null;
                                                                    }
                                                                    // Only TABLET takes the tablet branch; PHONE takes
                                                                    // every other branch below.
                                                                    boolean isTablet = (deviceType == DeviceType.TABLET);

                                                                    // Exactly one navigation bar and its divider are
                                                                    // shown.
                                                                    this.binding.navigationRail.setVisibility(isTablet ? View.VISIBLE : View.GONE);
                                                                    this.binding.railDivider.setVisibility(isTablet ? View.VISIBLE : View.GONE);
                                                                    this.binding.bottomNav.setVisibility(isTablet ? View.GONE : View.VISIBLE);
                                                                    this.binding.bottomNavDivider.setVisibility(isTablet ? View.GONE : View.VISIBLE);
                                                                    // Horizontal on tablets, vertical on phones.
                                                                    this.binding.contentLayout.setOrientation(isTablet ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
                                                                    // On tablets, width 0 with weight 1 splits the row
                                                                    // equally between the two sections. On phones,
                                                                    // MATCH_PARENT gives each section full width.
                                                                    // Height is WRAP_CONTENT in both cases.
                                                                    int sectionWidth = isTablet ? 0 : LinearLayout.LayoutParams.MATCH_PARENT;
                                                                    float weight = isTablet ? 1.0f : 0.0f;
                                                                    this.binding.callSection.setLayoutParams(new LinearLayout.LayoutParams(sectionWidth, LinearLayout.LayoutParams.WRAP_CONTENT, weight));
                                                                    this.binding.readySection.setLayoutParams(new LinearLayout.LayoutParams(sectionWidth, LinearLayout.LayoutParams.WRAP_CONTENT, weight));
                                                                    // The divider is 12 dp thick: on tablets this is its
                                                                    // width and it spans the full height, on phones it
                                                                    // is its height and it spans the full width.
                                                                    // Example: at density 2.0 it is 24 px; at 1.33 the
                                                                    // product 15.96 is truncated to 15 px by the int
                                                                    // cast.
                                                                    this.binding.sectionDivider.setLayoutParams(isTablet ? new LinearLayout.LayoutParams((int) (12 * getResources().getDisplayMetrics().density), LinearLayout.LayoutParams.MATCH_PARENT) : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (12 * getResources().getDisplayMetrics().density)));

                                                                    this.binding.bottomNav.setOnItemSelectedListener(new StaffMenuListener(this));
                                                                    this.binding.navigationRail.setOnItemSelectedListener(new StaffMenuListener(this));
                                                                    // Menu visibility is applied to both bars before the
                                                                    // initial item is selected on the bar chosen for the
                                                                    // resolved layout.
                                                                    updateMenuVisibility(this.allowedRoles);
                                                                    // Selects the same fixed item on every creation;
                                                                    // onResume selects it again.
                                                                    navigationBar().setSelectedItemId(2131231150);

                                                                    // The two coroutines belong to the lifecycle scope,
                                                                    // which cancels them when the activity is destroyed.
                                                                    // The posted runnable is not tied to that scope, so
                                                                    // onDestroy removes it separately.
                                                                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new StaffInitContinuation(this).run(continuation));
                                                                    this.handler.post(this.refreshRunnable);
                                                                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> StaffAccountLoaderKt.loadStaffAccount(this, continuation));
                                                                    return;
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
        // Reached only when a lookup above returned null. missingId still holds that view's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes any pending post of the refresh runnable, so none runs after the activity is
        // gone.
        this.handler.removeCallbacks(this.refreshRunnable);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Recreates the activity when the layout resolves differently now. Example: in automatic
        // mode, a width change from 599 dp to 600 dp turns PHONE into TABLET. The null check skips
        // this when resolvedLayout was never set.
        if (this.resolvedLayout != null && resolveLayout() != this.resolvedLayout) {
            recreate();
            // recreate runs onCreate again, which reselects the item and applies the sound
            // preferences, so the rest is skipped.
            return;
        }
        navigationBar().setSelectedItemId(2131231150);
        // Reads prefs without the null check used elsewhere, relying on onCreate having set it.
        SoundManager.applyPreferences(this.prefs);
    }

    /**
     * Returns the rail on tablets and the bottom bar on phones, matching the one onCreate made
     * visible. It throws if resolvedLayout or binding is unset.
     */
    public final NavigationBarView navigationBar() {
        DeviceType deviceType = this.resolvedLayout;
        if (deviceType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resolvedLayout");
            throw null;
        }
        if (deviceType == DeviceType.TABLET) {
            ActivityStaffBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            return binding.navigationRail;
        }
        ActivityStaffBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        BottomNavigationView bottomNav = binding2.bottomNav;
        return bottomNav;
    }

    /**
     * Sets tablesItem in both bars, including the hidden one. It is visible when roles contains
     * "staff" or "tables" and hidden for an empty set. Example: {"kitchen", "tables"} shows it;
     * {"kitchen"} hides it.
     */
    public final void updateMenuVisibility(Set roles) {
        ActivityStaffBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        BottomNavigationView bottomNav = binding.bottomNav;
        ActivityStaffBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        Iterator navIterator = ArraysKt.asList(new NavigationBarView[]{bottomNav, binding2.navigationRail}).iterator();
        while (navIterator.hasNext()) {
            // The same resource ID is looked up in each bar's menu, so both menus must contain
            // that item.
            MenuItem tablesItem = ((NavigationBarView) navIterator.next()).getMenu().findItem(2131231149);

            /* Only shown for users with the 'staff' or 'tables' role */
            boolean showTables = false;
            if (roles == null || !roles.isEmpty()) {
                Iterator it = roles.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    String userRole = (String) it.next();
                    if (Intrinsics.areEqual(userRole, "staff") || Intrinsics.areEqual(userRole, "tables")) {
                        showTables = true;
                        break;
                    }
                }
            }
            // Applied inside the loop, so each bar gets its own setVisible call with the same
            // result.
            tablesItem.setVisible(showTables);
        }
    }

    /**
     * Starts a load when there is no job or the last one has finished. While one is active,
     * refresh=false leaves it running, and refresh=true cancels it and starts a new one. Example:
     * two quick calls with false start only one load.
     */
    public final void loadOrderList(boolean refresh) {
        Job orderListJob = this.orderListJob;
        if (!(orderListJob != null && orderListJob.isActive())) {
            this.orderListJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> OrderListLoaderKt.loadOrderList(this, continuation));
        } else if (refresh) {
            Job orderListJob2 = this.orderListJob;
            if (orderListJob2 != null) {
                orderListJob2.cancel(null);
            }
            this.orderListJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> OrderListLoaderKt.loadOrderList(this, continuation));
        }
    }

    /**
     * Same rule as loadOrderList, applied to tasksJob and StaffTasksLoadCoroutine.
     */
    public final void loadStaffTasks(boolean refresh) {
        Job launchedJob = this.tasksJob;
        if (launchedJob != null && launchedJob.isActive()) {
            Job launchedJob2 = this.tasksJob;
            if (refresh) {
                if (launchedJob2 != null) {
                    launchedJob2.cancel(null);
                }
                // The replacement job is stored over the cancelled one, so later checks see only
                // the newest load.
                this.tasksJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new StaffTasksLoadCoroutine(this).run(continuation));
                return;
            }
            return;
        }
        this.tasksJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new StaffTasksLoadCoroutine(this).run(continuation));
    }

    /**
     * The device class preference decides by ordinal: 1 forces PHONE, 2 forces TABLET, and 0 uses
     * the current width, giving TABLET from 600 dp. Example: 599 dp gives PHONE and 600 dp gives
     * TABLET. Any other ordinal throws NoWhenBranchMatchedException.
     */
    public final DeviceType resolveLayout() {
        PreferenceStore preferenceStore = this.prefs;
        if (preferenceStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        DeviceClass preference = preferenceStore.getDeviceClass();
        // The width comes from the current configuration, so the result can change after a resize
        // or rotation; onResume relies on this.
        int dp = getResources().getConfiguration().screenWidthDp;
        int ordinal = preference.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                return DeviceType.PHONE;
            }
            if (ordinal == 2) {
                return DeviceType.TABLET;
            }
            throw new NoWhenBranchMatchedException();
        }
        return dp >= 600 ? DeviceType.TABLET : DeviceType.PHONE;
    }

    // Names the staff handlers call these members by.

    public final void refreshCalls(boolean refresh) {
        // refreshCalls and reload both go to the staff-tasks loader with the same refresh rule.
        loadStaffTasks(refresh);
    }

    public final void reload(boolean refresh) {
        loadStaffTasks(refresh);
    }

    public final void refreshReadyItems(boolean refresh) {
        // refreshReadyItems and refreshOrders both go to the order-list loader.
        loadOrderList(refresh);
    }

    public final void refreshOrders(boolean refresh) {
        loadOrderList(refresh);
    }

    public final void showItems(List serviceCalls) {
        // showItems runs the call-tone check and updates the seen call IDs; it does not touch the
        // adapters itself.
        applyServiceCalls(this, serviceCalls);
    }

    public final void updateReadyList(List readyItems) {
        applyReadyItems(this, readyItems);
    }

    public final void showStatus(String text, boolean visible) {
        showStatus(this, text, visible);
    }

    /**
     * showEmptyState drives the secondary status text, not a separate empty view.
     */
    public final void showEmptyState(String text, boolean visible) {
        showSecondaryStatus(this, text, visible);
    }

    public final Set getModules() {
        return this.allowedRoles;
    }

    /**
     * Replaces the stored set but leaves the menu unchanged; applyModules updates the menu without
     * storing anything, so callers needing both call each one.
     */
    public final void setModules(Set modules) {
        this.allowedRoles = modules;
    }

    public final void applyModules(Set modules) {
        updateMenuVisibility(modules);
    }

    /** The only loading indicator here is the pull-to-refresh spinner. */
    public final void setLoading(boolean loading) {
        // Reads binding directly, so it requires onCreate to have run first.
        this.binding.swipeRefresh.setRefreshing(loading);
    }

    public final void setRefreshing(boolean refreshing) {
        this.binding.swipeRefresh.setRefreshing(refreshing);
    }
}
