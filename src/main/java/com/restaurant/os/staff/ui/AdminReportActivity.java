/*
 * Builds an admin report screen from one layout. onCreate requires every view, wires the back and
 * date buttons, the day-range toggle and the dish spinner, then launches two coroutines in the
 * lifecycle scope: one runs loadAdminReport and the other runs DishListLoader, and each gets this
 * activity. selectedDate, rangeDays and dishes are public state that code holding the activity can
 * read and change, and getApi, getPrefs and reloadReport are further entry points for it. Choosing
 * a spinner entry calls loadTrendForSelectedDish, which maps the spinner position into dishes and
 * launches DishTrendLoader for that dish. Coroutines in the lifecycle scope are cancelled when the
 * activity is destroyed.
 */
package com.restaurant.os.staff.ui;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import com.restaurant.os.staff.databinding.ActivityAdminReportBinding;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.client.StaffApi;
import app.staff.handlers.AdminReportLoaderKt;
import app.staff.handlers.DishListLoader;
import app.staff.handlers.DishTrendLoader;
import app.staff.handlers.ReportClickListener;
import app.staff.handlers.StatsAdapter;
import app.staff.handlers.ToggleGroupCheckListener;
import app.support.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.restaurant.os.staff.model.AdminDish;

import androidx.appcompat.app.AppCompatActivity;

import app.client.ApiFactory;

import java.time.LocalDate;
import java.util.ArrayList;

import android.widget.AdapterView;

import kotlin.collections.CollectionsKt;

import app.client.PreferenceStore;

public final class AdminReportActivity extends AppCompatActivity {

    /**
     * Starts as today's date in the device's default time zone, since LocalDate.now reads the
     * system clock and zone. Nothing in this class changes it after construction; code given the
     * activity may.
     */
    public LocalDate selectedDate;
    /**
     * Must hold dishes in the same order as the spinner entries, because loadTrendForSelectedDish
     * uses the spinner position as an index into this list. If the two orders differ, the trend is
     * loaded for another dish or not at all.
     */
    public final ArrayList<AdminDish> dishes;
    /**
     * One adapter per activity, created in the constructor and set on dishTrendList in onCreate,
     * so it exists before any view does.
     */
    public final StatsAdapter adapter;
    /**
     * Starts at 7, and onCreate checks the toggle button whose ID is also looked up as
     * range7Button, so the initial value and the checked button agree.
     */
    public int rangeDays;
    /**
     * Null until onCreate assigns it; getApi returns it as is, so a caller that runs before
     * onCreate gets null.
     */
    public StaffApi api;
    public PreferenceStore prefs;
    /**
     * Every read below checks this field and, when it is unset, throws through Intrinsics with the
     * property name "binding". A call such as loadTrendForSelectedDish made before onCreate would
     * end there.
     */
    public ActivityAdminReportBinding binding;

    /** Names the report loaders use for the API client, the preferences and the trend reload. */
    public final StaffApi getApi() { return api; }
    public final PreferenceStore getPrefs() { return prefs; }
    /**
     * Reloads only the trend of the selected dish; the full report that loadAdminReport fetches in
     * onCreate is not run again here.
     */
    public final void reloadReport() { loadTrendForSelectedDish(); }

    /**
     * Sets only defaults that need no views or preferences: the date, the empty dish list, the
     * adapter and the 7-day range. The API client, prefs and binding wait for onCreate.
     */
    public AdminReportActivity() {
        LocalDate now = LocalDate.now();
        this.selectedDate = now;
        this.dishes = new ArrayList();
        this.adapter = new StatsAdapter();
        this.rangeDays = 7;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent is null and attach is false, so the inflated tree stands alone until
        // setContentView attaches it below. All the nested lookups search inside this root.
        View root = getLayoutInflater().inflate(2131427361, null, false);
        // Each lookup first stores its resource ID in missingId. If a view is missing, the exception
        // at the end names that view.
        int missingId = 2131230883;
        // Each lookup runs only if the one before it found its view, so the first null skips the
        // rest and falls through to the throw after the nesting. Example: if spinnerDish is
        // absent, missingId already holds its ID and the exception names that view.
        MaterialButton range30Button = (MaterialButton) ViewBindings.findChildViewById(root, 2131230883);
        if (range30Button != null) {
            missingId = 2131230884;
            MaterialButton range7Button = (MaterialButton) ViewBindings.findChildViewById(root, 2131230884);
            if (range7Button != null) {
                missingId = 2131231227;
                RecyclerView dishTrendList = (RecyclerView) ViewBindings.findChildViewById(root, 2131231227);
                if (dishTrendList != null) {
                    missingId = 2131231242;
                    RecyclerView topDishesList = (RecyclerView) ViewBindings.findChildViewById(root, 2131231242);
                    if (topDishesList != null) {
                        missingId = 2131231310;
                        Spinner spinnerDish = (Spinner) ViewBindings.findChildViewById(root, 2131231310);
                        if (spinnerDish != null) {
                            missingId = 2131231364;
                            ImageButton btnBack = (ImageButton) ViewBindings.findChildViewById(root, 2131231364);
                            if (btnBack != null) {
                                missingId = 2131231386;
                                TextView btnDate = (TextView) ViewBindings.findChildViewById(root, 2131231386);
                                if (btnDate != null) {
                                    missingId = 2131231397;
                                    TextView emptyView = (TextView) ViewBindings.findChildViewById(root, 2131231397);
                                    if (emptyView != null) {
                                        missingId = 2131231399;
                                        TextView errorView = (TextView) ViewBindings.findChildViewById(root, 2131231399);
                                        if (errorView != null) {
                                            missingId = 2131231400;
                                            TextView finishedCountView = (TextView) ViewBindings.findChildViewById(root, 2131231400);
                                            if (finishedCountView != null) {
                                                missingId = 2131231410;
                                                TextView orderCountView = (TextView) ViewBindings.findChildViewById(root, 2131231410);
                                                if (orderCountView != null) {
                                                    missingId = 2131231436;
                                                    TextView revenueView = (TextView) ViewBindings.findChildViewById(root, 2131231436);
                                                    if (revenueView != null) {
                                                        missingId = 2131231470;
                                                        TextView titleView = (TextView) ViewBindings.findChildViewById(root, 2131231470);
                                                        if (titleView != null) {
                                                            missingId = 2131231474;
                                                            TextView trendStatusView = (TextView) ViewBindings.findChildViewById(root, 2131231474);
                                                            if (trendStatusView != null) {
                                                                missingId = 2131231495;
                                                                MaterialButtonToggleGroup toggleRange = (MaterialButtonToggleGroup) ViewBindings.findChildViewById(root, 2131231495);
                                                                if (toggleRange != null) {
                                                                    // The root is cast to LinearLayout, so the layout's
                                                                    // top element must be one, or this line throws
                                                                    // ClassCastException.
                                                                    this.binding = new ActivityAdminReportBinding((LinearLayout) root, dishTrendList, topDishesList, spinnerDish, btnBack, btnDate, emptyView, errorView, finishedCountView, orderCountView, revenueView, trendStatusView, toggleRange);
                                                                    // The binding is built before setContentView so
                                                                    // every later step can go through it; both refer to
                                                                    // the same root view.
                                                                    setContentView(root);
                                                                    // One PreferenceStore is created for each activity
                                                                    // instance and kept in prefs.
                                                                    PreferenceStore preferenceStore = new PreferenceStore(this);
                                                                    this.prefs = preferenceStore;
                                                                    // The API client is built from the same
                                                                    // PreferenceStore instance that is kept in
                                                                    // prefs.
                                                                    this.api = ApiFactory.create(preferenceStore);
                                                                    // Each step below reads binding into a local and
                                                                    // checks it, throwing through Intrinsics with the
                                                                    // name "binding" if it is unset; it was assigned
                                                                    // above, so here the checks pass.
                                                                    ActivityAdminReportBinding reportBinding = this.binding;
                                                                    if (reportBinding == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    // The second argument of ReportClickListener selects
                                                                    // which action the shared listener class runs: 0
                                                                    // here for the back button, 1 below for the date
                                                                    // button.
                                                                    reportBinding.btnBack.setOnClickListener(new ReportClickListener(this, 0));
                                                                    ActivityAdminReportBinding reportBinding2 = this.binding;
                                                                    if (reportBinding2 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    reportBinding2.btnDate.setOnClickListener(new ReportClickListener(this, 1));
                                                                    ActivityAdminReportBinding reportBinding3 = this.binding;
                                                                    if (reportBinding3 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    // LinearLayoutManager built with only a context lays
                                                                    // items out vertically. Each list gets its own
                                                                    // manager, because a RecyclerView's layout manager
                                                                    // cannot be shared with another list.
                                                                    reportBinding3.topDishesList.setLayoutManager(new LinearLayoutManager(this));
                                                                    ActivityAdminReportBinding reportBinding4 = this.binding;
                                                                    if (reportBinding4 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    reportBinding4.dishTrendList.setLayoutManager(new LinearLayoutManager(this));
                                                                    ActivityAdminReportBinding reportBinding5 = this.binding;
                                                                    if (reportBinding5 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    // The trend list is backed by the adapter field, so
                                                                    // whatever updates that adapter changes what
                                                                    // dishTrendList shows.
                                                                    reportBinding5.dishTrendList.setAdapter(this.adapter);
                                                                    ActivityAdminReportBinding reportBinding6 = this.binding;
                                                                    if (reportBinding6 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    // The button is checked before the listener is
                                                                    // added, so this initial selection does not reach
                                                                    // ToggleGroupCheckListener. With the two steps
                                                                    // swapped, the listener would run during onCreate.
                                                                    reportBinding6.toggleRange.check(2131230884);
                                                                    ActivityAdminReportBinding reportBinding7 = this.binding;
                                                                    if (reportBinding7 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    reportBinding7.toggleRange.addOnButtonCheckedListener(new ToggleGroupCheckListener(this, 0));
                                                                    ActivityAdminReportBinding reportBinding8 = this.binding;
                                                                    if (reportBinding8 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    reportBinding8.spinnerDish.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                        // Any selection, including one made from code,
                                                                        // reloads the trend. onNothingSelected leaves the
                                                                        // last trend on screen.
                                                                        @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) { loadTrendForSelectedDish(); }
                                                                        @Override public void onNothingSelected(AdapterView<?> parent) { }
                                                                    });
                                                                    // The two coroutines start together and run
                                                                    // independently, so the report and the dish list may
                                                                    // finish in either order, and neither waits for the
                                                                    // other.
                                                                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> AdminReportLoaderKt.loadAdminReport(this, continuation));
                                                                    // The loader is given the whole activity, so it can
                                                                    // reach dishes and the spinner through the public
                                                                    // members.
                                                                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new DishListLoader(this).load(continuation));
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
        // missingId holds the ID of the first view that was not found.
        String resourceName = root.getResources().getResourceName(missingId);
        // getResourceName turns the numeric ID into its package:type/entry name for the message,
        // and it throws Resources.NotFoundException if the ID is unknown.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Loads the trend for the dish at the spinner's current position, or does nothing when no dish
     * matches that position. It is called on spinner selection and by reloadReport.
     */
    public final void loadTrendForSelectedDish() {
        ActivityAdminReportBinding reportBinding = this.binding;
        if (reportBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // getSelectedItemPosition returns -1 (AdapterView.INVALID_POSITION) when nothing is
        // selected, and getOrNull returns null for -1 or for any index past the end. Example: with
        // dishes empty and position 0, dish is null and the method returns before touching the
        // status text.
        int position = reportBinding.spinnerDish.getSelectedItemPosition();
        AdminDish dish = CollectionsKt.getOrNull(this.dishes, position);
        if (dish == null) {
            return;
        }
        ActivityAdminReportBinding reportBinding2 = this.binding;
        if (reportBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The status text is set and shown before the coroutine starts, so it is visible while the
        // trend loads; nothing in this method hides it again.
        reportBinding2.tvTrendStatus.setText("趋势加载中...");
        ActivityAdminReportBinding reportBinding3 = this.binding;
        if (reportBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        reportBinding3.tvTrendStatus.setVisibility(View.VISIBLE);
        // Each call launches a new coroutine without cancelling earlier ones. Quick changes of
        // selection can therefore leave several loads running, each with the dish captured at its
        // own call.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new DishTrendLoader(this, dish).load(continuation));
    }
}
