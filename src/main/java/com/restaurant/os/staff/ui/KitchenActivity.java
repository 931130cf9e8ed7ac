/*
 * Drives a kitchen display screen: it binds the layout, renders server task groups in one of two
 * views, and keeps the sound alerts and the summary line current. A response of dish groups and
 * prep groups goes to showResponse. Depending on displayMode, that method either flattens the
 * response into a grid of section headers and cards, or regroups it into one pager page and one
 * tab per table. applyDisplayMode switches the views and redraws lastResponse. notifyNewTasks and
 * updateStatusText are static helpers fed the task list, and they share seenTaskIds and firstLoad
 * across calls. onCreate must run first, because almost every other member reads binding, prefs or
 * the adapters it sets, and throws while they are still null.
 */
package com.restaurant.os.staff.ui;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.BuildersKt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import kotlinx.coroutines.CoroutineStart;

import app.client.StaffApi;

import com.google.android.material.button.MaterialButton;
import com.restaurant.os.staff.model.DishGroup;
import com.restaurant.os.staff.model.KdsTaskGroupResponse;
import com.restaurant.os.staff.model.ModelsKt;
import com.restaurant.os.staff.model.TaskItem;

import app.client.DeviceClass;
import app.client.DeviceType;
import app.client.SoundManager;

import com.restaurant.os.staff.databinding.ActivityKitchenBinding;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.staff.handlers.CardItem;
import app.staff.handlers.HeaderSpanSizeLookup;
import app.staff.handlers.KitchenAdapter;
import app.staff.handlers.KitchenClickListener;
import app.staff.handlers.KitchenLoadCoroutineKt;
import app.staff.handlers.KitchenStationLoaderKt;
import app.staff.handlers.KitchenTaskCallback;
import app.staff.handlers.KitchenTaskLoaderKt;
import app.staff.handlers.ListDiffCallback;
import app.staff.handlers.PageChangeDispatcher;
import app.staff.handlers.TableOrder;
import app.staff.handlers.TableOrderDish;
import app.staff.handlers.TableTabAdapter;
import app.staff.handlers.TitleItem;

import kotlin.coroutines.EmptyCoroutineContext;

import app.client.PreferenceStore;

import app.staff.handlers.RefreshAndNavigationListener;

import app.realtime.RefreshRunnable;
import app.support.ViewBindings;

import app.client.ApiFactory;
import com.restaurant.os.staff.service.ReminderScheduler;

import kotlin.collections.CollectionsKt;

public final class KitchenActivity extends AppCompatActivity {
    /**
     * Set in onCreate before resolveLayout and the API client are built; each reader throws an
     * uninitialized-property exception while it is still null.
     */
    public PreferenceStore prefs;

    public StaffApi api;

    /**
     * Grid adapter for compact mode; its items list is the old list that showResponse diffs the
     * new cards against.
     */
    public KitchenAdapter adapter;

    /**
     * Horizontal tab strip for whole-order mode; showResponse reads and rewrites its list and
     * selectedIndex so the chosen table stays selected across refreshes.
     */
    public TableTabAdapter tableTabAdapter;

    /**
     * Pager adapter holding one TableOrder page per table in whole-order mode, separate from the
     * grid adapter.
     */
    public KitchenAdapter tablePagerAdapter;

    /**
     * Device type fixed at creation; the grid span count comes from it, so onResume recreates the
     * activity when a fresh resolution disagrees with it.
     */
    public DeviceType resolvedLayout;

    /**
     * Null until a station is chosen; loadTasks does nothing while it is null.
     */
    public Long selectedStationId;

    /**
     * Most recent response, if one has been stored; applyDisplayMode redraws from it so switching
     * modes needs no reload.
     */
    public KdsTaskGroupResponse lastResponse;

    public ActivityKitchenBinding binding;

    /**
     * Task ids from the previous call of notifyNewTasks, replaced by the current ids on every
     * call.
     */
    public Set seenTaskIds = new LinkedHashSet<>();

    /**
     * True until notifyNewTasks has run once, so the first list only seeds seenTaskIds and plays
     * no alert.
     */
    public boolean firstLoad = true;

    /**
     * Compared only against WHOLE_ORDER in this class, so COMPACT and any other stored value both
     * select the grid view.
     */
    public String displayMode = "COMPACT";

    /**
     * The TableOrder list last shown in the pager, held as Object and cast to List when read;
     * showResponse uses it to find the table the current page showed before replacing it.
     */
    public Object tablePages = CollectionsKt.emptyList();

    /**
     * Handler on the main looper; onDestroy removes refreshTask from its queue.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runnable bound to this activity; any of its posts still queued on mainHandler are dropped in
     * onDestroy.
     */
    public final RefreshRunnable refreshTask = new RefreshRunnable(15, this);

    /**
     * Plays an alert when the list holds an id missing from the previous call, then stores the
     * current ids as the seen set. Example: seen {1, 2} and list ids [2, 3]: id 2 is found so the
     * loop moves on, id 3 is not, so the tone plays. With list ids [1] the iterator runs out, seen
     * becomes {1}, and the method returns without sound.
     */
    public static final void notifyNewTasks(KitchenActivity activity, ArrayList list) {
        ArrayList taskIds = new ArrayList<>(list.size());
        int size = list.size();
        int index = 0;
        while (index < size) {
            Object task = list.get(index);
            index++;
            taskIds.add(Long.valueOf(((TaskItem) task).getTaskId()));
        }
        // Duplicate ids collapse here, so a task listed twice is checked and stored once.
        Set idSet = CollectionsKt.toSet(taskIds);
        // Nothing is announced on the first call or for an empty list; both cases still fall
        // through to replace the seen set below.
        if (!activity.firstLoad && !idSet.isEmpty()) {
            // Alert only when a task id appears that was not in the previous list
            Iterator iterator = idSet.iterator();
            long taskId;
            do {
                if (!iterator.hasNext()) {
                    // Exit taken when every id was already seen; the seen set is still replaced,
                    // which also forgets ids that have left the list.
                    activity.seenTaskIds = CollectionsKt.toMutableSet(idSet);
                    activity.firstLoad = false;
                    return;
                }
                taskId = ((Number) iterator.next()).longValue();
            } while (activity.seenTaskIds.contains(taskId));
            // The tone plays on its own; the spoken phrase additionally needs both sound and voice
            // enabled and a speech engine present.
            SoundManager.playTaskTone();
            if (SoundManager.soundEnabled && SoundManager.voiceEnabled) {
                String announcement = SoundManager.defaultPhrase;
                if (SoundManager.tts != null) {
                    // Keep the announcement until speech output is ready
                    if (!SoundManager.ttsReady) {
                        // Kept in a single field, so a newer call overwrites a phrase that is
                        // still waiting.
                        SoundManager.pendingSpeech = announcement;
                    } else {
                        SoundManager.speak(announcement);
                    }
                }
            }
        }
        // Reached after an alert, on the first call, or for an empty list; ids present now count
        // as seen on the next call.
        activity.seenTaskIds = CollectionsKt.toMutableSet(idSet);
        activity.firstLoad = false;
    }

    /**
     * Writes a summary of three counts into summaryText. Any status other than PENDING counts as
     * in progress and PENDING counts as pending. Overtime is counted independently, so one task
     * can add to two counts. Example: one PENDING task and two tasks of other statuses, one of
     * them overtime, give in progress 2, pending 1, overtime 1. The overtime part is appended only
     * when its count is above zero.
     */
    public static final void updateStatusText(KitchenActivity activity, ArrayList list) {
        boolean empty = list.isEmpty();
        int overtime = 0;
        int inProgress;
        if (empty) {
            inProgress = 0;
        } else {
            int size = list.size();
            inProgress = 0;
            int index = 0;
            while (index < size) {
                Object task = list.get(index);
                index++;
                // The increment-and-test guards against int wraparound: if the count passed
                // Integer.MAX_VALUE it would turn negative, and throwCountOverflow is called.
                if (!Intrinsics.areEqual(((TaskItem) task).getStatus(), "PENDING") && ++inProgress < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        int pending;
        if (list.isEmpty()) {
            pending = 0;
        } else {
            int size = list.size();
            pending = 0;
            int index = 0;
            while (index < size) {
                Object task = list.get(index);
                index++;
                if (Intrinsics.areEqual(((TaskItem) task).getStatus(), "PENDING") && ++pending < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        if (!list.isEmpty()) {
            int size = list.size();
            int index = 0;
            while (index < size) {
                Object task = list.get(index);
                index++;
                if (((TaskItem) task).isOvertime() && ++overtime < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        // Built from fixed labels and the counts; an empty list gives zero for both counts and no
        // overtime part.
        StringBuilder sb = new StringBuilder("\u5236\u4f5c\u4e2d " + inProgress + " \u00b7 \u5f85\u5236\u4f5c " + pending);
        if (overtime > 0) {
            sb.append(" \u00b7 \u8d85\u65f6 " + overtime);
        }
        // Throws if called before onCreate has set binding.
        ActivityKitchenBinding activityBinding2 = activity.binding;
        if (activityBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityBinding2.summaryText.setText(sb.toString());
    }

    /**
     * Binds every required view by id and fails fast on the first one that is absent. It then
     * wires adapters, layout managers and listeners, and starts the initial loads. Order matters:
     * binding is set before any view work, and prefs is created before resolveLayout and
     * ApiFactory.create, which both read it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; it becomes the content view only after every lookup has
        // succeeded.
        View root = getLayoutInflater().inflate(2131427364, null, false);
        // Each lookup first stores its id here, so when a lookup returns null the exception at the
        // end names that id's resource.
        int missingId = 2131230857;
        MaterialButton recommendButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131230857);
        if (recommendButton != null) {
            missingId = 2131230858;
            MaterialButton refreshButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131230858);
            if (refreshButton != null) {
                missingId = 2131230861;
                MaterialButton settingsButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131230861);
                if (settingsButton != null) {
                    missingId = 2131230870;
                    MaterialButton modeButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131230870);
                    if (modeButton != null) {
                        missingId = 2131231074;
                        LinearLayout wholeOrderContainer = (LinearLayout) ViewBindings.findChildViewById(root, 2131231074);
                        if (wholeOrderContainer != null) {
                            missingId = 2131231239;
                            RecyclerView tableTabs = (RecyclerView) ViewBindings.findChildViewById(root, 2131231239);
                            if (tableTabs != null) {
                                missingId = 2131231241;
                                RecyclerView taskList = (RecyclerView) ViewBindings.findChildViewById(root, 2131231241);
                                if (taskList != null) {
                                    missingId = 2131231335;
                                    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(root, 2131231335);
                                    if (swipeRefresh != null) {
                                        missingId = 2131231405;
                                        TextView logoutText = (TextView) ViewBindings.findChildViewById(root, 2131231405);
                                        if (logoutText != null) {
                                            missingId = 2131231413;
                                            // This view must exist, but it is not kept in the
                                            // binding.
                                            if ((TextView) ViewBindings.findChildViewById(root, 2131231413) != null) {
                                                missingId = 2131231450;
                                                TextView summaryText = (TextView) ViewBindings.findChildViewById(root, 2131231450);
                                                if (summaryText != null) {
                                                    missingId = 2131231468;
                                                    TextView emptyText = (TextView) ViewBindings.findChildViewById(root, 2131231468);
                                                    if (emptyText != null) {
                                                        missingId = 2131231470;
                                                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, 2131231470);
                                                        if (subtitleText != null) {
                                                            missingId = 2131231479;
                                                            TextView tableEmptyText = (TextView) ViewBindings.findChildViewById(root, 2131231479);
                                                            if (tableEmptyText != null) {
                                                                missingId = 2131231516;
                                                                ViewPager2 tablePager = (ViewPager2) ViewBindings.findChildViewById(root,
                                                                        2131231516);
                                                                if (tablePager != null) {
                                                                    LinearLayout rootLayout = (LinearLayout) root;
                                                                    this.binding = new ActivityKitchenBinding(rootLayout, recommendButton,
                                                                            refreshButton, settingsButton, modeButton,
                                                                            wholeOrderContainer, tableTabs, taskList,
                                                                            swipeRefresh, logoutText, summaryText,
                                                                            emptyText, subtitleText, tableEmptyText,
                                                                            tablePager);
                                                                    setContentView(rootLayout);
                                                                    this.prefs = new PreferenceStore(this);
                                                                    // Resolved once here; onResume re-resolves and
                                                                    // compares against this value.
                                                                    this.resolvedLayout = resolveLayout();
                                                                    PreferenceStore preferenceStore = this.prefs;
                                                                    if (preferenceStore == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                        throw null;
                                                                    }
                                                                    this.api = ApiFactory.create(preferenceStore);
                                                                    // SoundManager is initialized with this context
                                                                    // before its preferences are applied from prefs.
                                                                    SoundManager.init(this);
                                                                    PreferenceStore preferenceStore2 = this.prefs;
                                                                    if (preferenceStore2 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                        throw null;
                                                                    }
                                                                    SoundManager.applyPreferences(preferenceStore2);
                                                                    ReminderScheduler.start(this);
                                                                    KitchenTaskCallback actionCallback = new KitchenTaskCallback(this, 0);
                                                                    KitchenTaskCallback detailCallback = new KitchenTaskCallback(this, 1);
                                                                    this.adapter = new KitchenAdapter(actionCallback, detailCallback);
                                                                    DeviceType deviceType = this.resolvedLayout;
                                                                    if (deviceType == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("resolvedLayout");
                                                                        throw null;
                                                                    }
                                                                    // Four grid columns for a TABLET layout and two for
                                                                    // PHONE; the manager is built only here, so a later
                                                                    // change of device type needs a recreated activity.
                                                                    int spanCount = deviceType == DeviceType.TABLET ? 4 : 2;
                                                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
                                                                    KitchenAdapter adapter2 = this.adapter;
                                                                    if (adapter2 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                                        throw null;
                                                                    }
                                                                    gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(adapter2, gridLayoutManager, 0));
                                                                    ActivityKitchenBinding activityBinding2 = this.binding;
                                                                    if (activityBinding2 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    activityBinding2.taskList.setLayoutManager(gridLayoutManager);
                                                                    ActivityKitchenBinding activityBinding22 = this.binding;
                                                                    if (activityBinding22 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    KitchenAdapter adapter3 = this.adapter;
                                                                    if (adapter3 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                                        throw null;
                                                                    }
                                                                    activityBinding22.taskList.setAdapter(adapter3);
                                                                    KitchenTaskCallback tabCallback = new KitchenTaskCallback(this, 2);
                                                                    this.tableTabAdapter = new TableTabAdapter(tabCallback);
                                                                    ActivityKitchenBinding activityBinding23 = this.binding;
                                                                    if (activityBinding23 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    // Tabs scroll horizontally in normal, not reversed,
                                                                    // order.
                                                                    activityBinding23.tableTabs.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                                                                    ActivityKitchenBinding activityBinding24 = this.binding;
                                                                    if (activityBinding24 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    TableTabAdapter tableTabAdapter2 = this.tableTabAdapter;
                                                                    if (tableTabAdapter2 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("tableTabAdapter");
                                                                        throw null;
                                                                    }
                                                                    activityBinding24.tableTabs.setAdapter(tableTabAdapter2);
                                                                    KitchenTaskCallback pageActionCallback = new KitchenTaskCallback(this, 3);
                                                                    KitchenTaskCallback pageDetailCallback = new KitchenTaskCallback(this, 4);
                                                                    // A second KitchenAdapter instance, built with the
                                                                    // extra byte argument and its own callbacks, backs
                                                                    // the pager.
                                                                    KitchenAdapter pagerAdapter = this.tablePagerAdapter = new KitchenAdapter(
                                                                            pageActionCallback, pageDetailCallback, (byte) 0);
                                                                    ActivityKitchenBinding activityBinding25 = this.binding;
                                                                    if (activityBinding25 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    activityBinding25.tablePager.setAdapter(pagerAdapter);
                                                                    ActivityKitchenBinding activityBinding26 = this.binding;
                                                                    if (activityBinding26 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    // The transformer leaves every page untouched.
                                                                    activityBinding26.tablePager.setPageTransformer((page, position) -> { });
                                                                    ActivityKitchenBinding activityBinding27 = this.binding;
                                                                    if (activityBinding27 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    // Page changes are reported to a
                                                                    // PageChangeDispatcher holding this activity.
                                                                    PageChangeDispatcher pageChangeDispatcher = new PageChangeDispatcher(this);
                                                                    activityBinding27.tablePager.registerOnPageChangeCallback(pageChangeDispatcher);
                                                                    ActivityKitchenBinding activityBinding28 = this.binding;
                                                                    if (activityBinding28 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    activityBinding28.swipeRefresh.setOnRefreshListener(new RefreshAndNavigationListener(5, this));
                                                                    ActivityKitchenBinding activityBinding29 = this.binding;
                                                                    if (activityBinding29 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    activityBinding29.logoutText.setOnClickListener(new KitchenClickListener(this, 3));
                                                                    ActivityKitchenBinding activityBinding210 = this.binding;
                                                                    if (activityBinding210 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    activityBinding210.refreshButton.setOnClickListener(new KitchenClickListener(this, 4));
                                                                    ActivityKitchenBinding activityBinding211 = this.binding;
                                                                    if (activityBinding211 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    activityBinding211.modeButton.setOnClickListener(new KitchenClickListener(this, 0));
                                                                    ActivityKitchenBinding activityBinding212 = this.binding;
                                                                    if (activityBinding212 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    activityBinding212.recommendButton.setOnClickListener(new KitchenClickListener(this, 1));
                                                                    ActivityKitchenBinding activityBinding213 = this.binding;
                                                                    if (activityBinding213 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    activityBinding213.settingsButton.setOnClickListener(new KitchenClickListener(this, 2));
                                                                    PreferenceStore preferenceStore3 = this.prefs;
                                                                    if (preferenceStore3 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                        throw null;
                                                                    }
                                                                    // Restores the mode saved under kds_display_mode,
                                                                    // falling back to COMPACT when the key is absent or
                                                                    // the stored value is null.
                                                                    String storedMode = preferenceStore3.preferences
                                                                            .getString("kds_display_mode", "COMPACT");
                                                                    this.displayMode = storedMode != null ? storedMode : "COMPACT";
                                                                    // Runs before any response exists: lastResponse is
                                                                    // still null, so this only sets visibility and the
                                                                    // mode label.
                                                                    applyDisplayMode();
                                                                    // Both initial loads run in the lifecycle scope, so
                                                                    // they are cancelled when the activity is destroyed.
                                                                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> KitchenLoadCoroutineKt.kitchenLoadCoroutine(this, continuation));
                                                                    ActivityKitchenBinding activityBinding214 = this.binding;
                                                                    if (activityBinding214 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    // The loading placeholder stays visible until
                                                                    // showResponse hides emptyText.
                                                                    activityBinding214.emptyText.setText("\u6b63\u5728\u52a0\u8f7d\u51fa\u9910\u5206\u533a...");
                                                                    ActivityKitchenBinding activityBinding215 = this.binding;
                                                                    if (activityBinding215 == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    activityBinding215.emptyText.setVisibility(View.VISIBLE);
                                                                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> KitchenStationLoaderKt.loadKitchenStation(this, continuation));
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
        // Reached only when a lookup above returned null; getResourceName turns missingId into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * Removes queued refreshTask posts so none of them runs after the activity is destroyed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.mainHandler.removeCallbacks(this.refreshTask);
    }

    /**
     * Each time the activity resumes, it checks whether the device type would now resolve
     * differently, for example after the screen width crosses 600dp or the stored device class
     * changes. If so it recreates the activity; otherwise it reapplies the sound preferences.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Guarded so the comparison only runs once onCreate has resolved a layout.
        if (this.resolvedLayout != null) {
            DeviceType deviceTypeResolveLayout = resolveLayout();
            DeviceType deviceType = this.resolvedLayout;
            if (deviceType == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resolvedLayout");
                throw null;
            }
            if (deviceTypeResolveLayout != deviceType) {
                // Returns at once: the recreated activity runs onCreate again, which applies the
                // sound preferences itself.
                recreate();
                return;
            }
        }
        PreferenceStore preferenceStore = this.prefs;
        if (preferenceStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        SoundManager.applyPreferences(preferenceStore);
    }

    /**
     * In WHOLE_ORDER mode it shows the table view and hides the grid, and any other mode does the
     * reverse. It sets the mode button to one of two fixed labels, then redraws lastResponse if
     * one is present so the newly shown view is filled at once.
     */
    public final void applyDisplayMode() {
        boolean wholeOrder = Intrinsics.areEqual(displayMode, "WHOLE_ORDER");
        ActivityKitchenBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.swipeRefresh.setVisibility(wholeOrder ? View.GONE : View.VISIBLE);
        ActivityKitchenBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.wholeOrderContainer.setVisibility(!wholeOrder ? View.GONE : View.VISIBLE);
        ActivityKitchenBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding3.modeButton.setText(wholeOrder ? "\u5f53\u524d\uff1a\u6574\u5355\uff08\u70b9\u51fb\u5207\u6362\uff09"
                : "\u5f53\u524d\uff1a\u7d27\u51d1\uff08\u70b9\u51fb\u5207\u6362\uff09");
        KdsTaskGroupResponse kdsTaskGroupResponse = this.lastResponse;
        if (kdsTaskGroupResponse != null) {
            showResponse(kdsTaskGroupResponse);
        }
    }

    /**
     * Does nothing while selectedStationId is null. Otherwise it starts a load for that id in the
     * activity's lifecycle scope.
     */
    public final void loadTasks() {
        Long stationId = this.selectedStationId;
        if (stationId != null) {
            // Unboxed into a local, so the coroutine captures a plain long fixed at launch; a
            // later change of selectedStationId does not affect a running load.
            long longValue = stationId;
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> KitchenTaskLoaderKt.loadKitchenTasks(this, longValue, continuation));
        }
    }

    /**
     * Renders a response into the view displayMode selects, hiding the loading placeholder first
     * in both modes. WHOLE_ORDER regroups tasks by table into pager pages and tabs while keeping
     * the same table in view. Any other mode builds the grid list of section headers and cards.
     */
    public final void showResponse(KdsTaskGroupResponse kdsTaskGroupResponse) {
        ActivityKitchenBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.emptyText.setVisibility(View.GONE);
        boolean wholeOrder = Intrinsics.areEqual(this.displayMode, "WHOLE_ORDER");
        // Cleared only in the grid branch; the table branch reports emptiness through
        // tableEmptyText instead.
        int showEmpty = 1;
        if (wholeOrder) {
            Iterable groups = kdsTaskGroupResponse.getGroups();
            Iterable prepGroups = kdsTaskGroupResponse.getPrepGroups();
            Intrinsics.checkNotNullExpressionValue(groups, "groups");
            Intrinsics.checkNotNullExpressionValue(prepGroups, "prepGroups");
            // Collect the dishes of every task per table, in order of first appearance
            LinkedHashMap dishesByTable = new LinkedHashMap<>();
            for (DishGroup dishGroup : (Iterable<DishGroup>) groups) {
                for (TaskItem taskItem : dishGroup.getTasks()) {
                    String tableNo = taskItem.getTableNo();
                    Object dishes = dishesByTable.get(tableNo);
                    if (dishes == null) {
                        dishes = new ArrayList<>();
                        dishesByTable.put(tableNo, dishes);
                    }
                    ((List) dishes).add(new TableOrderDish(dishGroup.getDishName(), taskItem, false));
                }
            }
            // Prep tasks are appended after the regular dishes of the same table and flagged true.
            // A table found only in prep groups gets its page after every table from the regular
            // groups. Example: regular tasks on tables 5, 3 and 5 plus a prep task on table 8 give
            // pages 5, 3, 8, with table 5 holding two dishes.
            for (DishGroup prepGroup : (Iterable<DishGroup>) prepGroups) {
                for (TaskItem prepTask : prepGroup.getTasks()) {
                    String prepTableNo = prepTask.getTableNo();
                    Object prepDishes = dishesByTable.get(prepTableNo);
                    if (prepDishes == null) {
                        prepDishes = new ArrayList<>();
                        dishesByTable.put(prepTableNo, prepDishes);
                    }
                    ((List) prepDishes).add(new TableOrderDish(prepGroup.getDishName(), prepTask, true));
                }
            }
            // One TableOrder per table, in map order.
            ArrayList tableOrders = new ArrayList<>(dishesByTable.size());
            for (Map.Entry entry : (Set<Map.Entry>) dishesByTable.entrySet()) {
                String tableNo = (String) entry.getKey();
                List dishes = (List) entry.getValue();
                tableOrders.add(new TableOrder(tableNo, dishes));
            }
            ActivityKitchenBinding binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The table on screen is read before the pages are replaced, so it can be found again
            // afterwards; getOrNull gives null when the pager index is beyond the old list, as on
            // the first render.
            int currentItem = binding2.tablePager.getCurrentItem();
            TableOrder currentOrder = (TableOrder) CollectionsKt.getOrNull((List) this.tablePages, currentItem);
            String currentTable;
            if (currentOrder != null) {
                currentTable = currentOrder.tableNo;
            } else {
                currentTable = null;
            }
            KitchenAdapter pagerAdapter = this.tablePagerAdapter;
            if (pagerAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tablePagerAdapter");
                throw null;
            }
            // The pager adapter's current items are diffed against the new orders.
            ApiFactory.submitList(pagerAdapter, (ArrayList) pagerAdapter.items, tableOrders, new ListDiffCallback(6));
            TableTabAdapter tableTabAdapter = this.tableTabAdapter;
            if (tableTabAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tableTabAdapter");
                throw null;
            }
            ArrayList tableNos = new ArrayList<>(tableOrders.size());
            int size = tableOrders.size();
            int index = 0;
            while (index < size) {
                Object tableOrder = tableOrders.get(index);
                index++;
                tableNos.add(((TableOrder) tableOrder).tableNo);
            }
            // The previous selection is captured as a table number before the tab list is
            // resubmitted, because its index may point elsewhere in the new list.
            int previousIndex = tableTabAdapter.selectedIndex;
            ArrayList tabs = tableTabAdapter.list;
            String previousTable = (String) CollectionsKt.getOrNull(tabs, previousIndex);
            ApiFactory.submitList(tableTabAdapter, tabs, tableNos, new ListDiffCallback(7));
            // Keep the previously selected tab if its table is still present
            int newIndex;
            // Example: tabs were [5, 3] with index 1 (table 3) and the new list is [3, 8]; table 3
            // is now at 0, so newIndex is 0. If table 3 had gone, the index would fall back to 0
            // as well.
            if (previousTable != null) {
                int indexOf = tableNos.indexOf(previousTable);
                Integer found = indexOf;
                if (indexOf < 0) {
                    found = null;
                }
                if (found != null) {
                    newIndex = found;
                } else {
                    newIndex = 0;
                }
            } else {
                newIndex = 0;
            }
            tableTabAdapter.selectedIndex = newIndex;
            // The old and new positions are redrawn so the selection highlight moves; out-of-range
            // positions are skipped, and the second notify is skipped when the index did not
            // change.
            if (previousIndex >= 0 && previousIndex < tabs.size()) {
                tableTabAdapter.notifyItemRangeChanged(previousIndex, 1);
            }
            int tabCount = tabs.size();
            int selectedIndex = tableTabAdapter.selectedIndex;
            if (selectedIndex >= 0 && selectedIndex < tabCount && selectedIndex != previousIndex) {
                tableTabAdapter.notifyItemRangeChanged(selectedIndex, 1);
            }
            // Replaced only after currentTable has been read from the old value.
            this.tablePages = tableOrders;
            ActivityKitchenBinding binding3 = this.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding3.tableEmptyText.setVisibility(tableOrders.isEmpty() ? View.VISIBLE : View.GONE);
            // Becomes the position of the previously viewed table in the new orders, or stays -1
            // when that table is gone or nothing was viewed.
            int pageIndex = -1;
            if (currentTable != null) {
                int orderCount = tableOrders.size();
                int position = 0;
                int next = 0;
                while (next < orderCount) {
                    Object tableOrder = tableOrders.get(next);
                    next++;
                    if (Intrinsics.areEqual(((TableOrder) tableOrder).tableNo, currentTable)) {
                        pageIndex = position;
                        break;
                    }
                    position++;
                }
            }
            if (pageIndex >= 0) {
                ActivityKitchenBinding binding4 = this.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Jumps without smooth scrolling, so a refresh does not visibly slide the pager,
                // and then moves the tab selection to the same page.
                binding4.tablePager.setCurrentItem(pageIndex, false);
                TableTabAdapter tableTabAdapter2 = this.tableTabAdapter;
                if (tableTabAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tableTabAdapter");
                    throw null;
                }
                tableTabAdapter2.selectTab(pageIndex);
                return;
            }
            // When the viewed table has disappeared, only the tab is reset to the first table; the
            // pager's current item is not changed here.
            if (!tableOrders.isEmpty()) {
                TableTabAdapter tableTabAdapter3 = this.tableTabAdapter;
                if (tableTabAdapter3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tableTabAdapter");
                    throw null;
                }
                tableTabAdapter3.selectTab(0);
                return;
            }
            return;
        }
        // Grid mode: each task becomes a card carrying its group's dish name and total quantity.
        // PENDING tasks go to the pending section and all others to the in-progress section,
        // keeping group order within each.
        KitchenAdapter taskAdapter = this.adapter;
        if (taskAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        Iterable groups2 = kdsTaskGroupResponse.getGroups();
        List<DishGroup> prepGroups2 = kdsTaskGroupResponse.getPrepGroups();
        Intrinsics.checkNotNullExpressionValue(groups2, "groups");
        Intrinsics.checkNotNullExpressionValue(prepGroups2, "prepGroups");
        ArrayList items = new ArrayList<>();
        ArrayList inProgress = new ArrayList<>();
        ArrayList pending = new ArrayList<>();
        for (DishGroup dishGroup3 : (Iterable<DishGroup>) groups2) {
            for (TaskItem taskItem3 : dishGroup3.getTasks()) {
                CardItem cardItem = new CardItem(dishGroup3.getDishName(), dishGroup3.getTotalQuantity(), taskItem3, false);
                if (Intrinsics.areEqual(taskItem3.getStatus(), "PENDING")) {
                    pending.add(cardItem);
                    continue;
                }
                inProgress.add(cardItem);
            }
        }
        // Section totals sum each task's own quantity as a double. Example: in-progress tasks of 2
        // and 1.5 give 3.5, which fmtQty formats for the header.
        int inProgressCount = inProgress.size();
        double prepQuantity = 0.0;
        int index = 0;
        double inProgressQuantity = 0.0;
        while (index < inProgressCount) {
            Object card = inProgress.get(index);
            index++;
            inProgressQuantity = ((CardItem) card).task.getQuantity() + inProgressQuantity;
        }
        // The in-progress and pending headers are always added, even when their sections are empty
        // and their totals are zero.
        items.add(new TitleItem("\u5236\u4f5c\u4e2d (" + ModelsKt.fmtQty(inProgressQuantity) + "\u4efd)"));
        items.addAll(inProgress);
        int pendingCount = pending.size();
        int pendingIndex = 0;
        double pendingQuantity = 0.0;
        while (pendingIndex < pendingCount) {
            Object card = pending.get(pendingIndex);
            pendingIndex++;
            pendingQuantity = ((CardItem) card).task.getQuantity() + pendingQuantity;
        }
        items.add(new TitleItem("\u5f85\u5236\u4f5c (" + ModelsKt.fmtQty(pendingQuantity) + "\u4efd)"));
        items.addAll(pending);
        // The prep header and section appear only when prep groups exist; their total sums group
        // total quantities rather than task quantities, and their cards are flagged true.
        if (!prepGroups2.isEmpty()) {
            Iterator<DishGroup> iterator = prepGroups2.iterator();
            while (iterator.hasNext()) {
                prepQuantity += iterator.next().getTotalQuantity();
            }
            items.add(new TitleItem("\u6302\u8d77\u5f85\u51fa (\u5171 " + ModelsKt.fmtQty(prepQuantity) + " \u4efd)"));
            for (DishGroup dishGroup4 : prepGroups2) {
                for (TaskItem taskItem4 : dishGroup4.getTasks()) {
                    items.add(new CardItem(dishGroup4.getDishName(), dishGroup4.getTotalQuantity(), taskItem4, true));
                }
            }
        }
        // The new list replaces the adapter's current items through a diff.
        ApiFactory.submitList(taskAdapter, (ArrayList) taskAdapter.items, items, new ListDiffCallback(1));
        // The empty message depends on the group lists, not the card count, so groups with no
        // tasks still hide it.
        if (!kdsTaskGroupResponse.getGroups().isEmpty() || !kdsTaskGroupResponse.getPrepGroups().isEmpty()) {
            showEmpty = 0;
        }
        ActivityKitchenBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding5.emptyText.setText("\u5f53\u524d\u5206\u533a\u6682\u65e0\u5f85\u5904\u7406\u4efb\u52a1");
        ActivityKitchenBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding6.emptyText.setVisibility(showEmpty != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps the stored device class to a layout type. The first constant chooses by current screen
     * width, the second always gives PHONE and the third always gives TABLET. Example: a width of
     * 720dp gives TABLET, 411dp gives PHONE, and exactly 600dp counts as TABLET. Any further
     * constant throws NoWhenBranchMatchedException.
     */
    public final DeviceType resolveLayout() {
        PreferenceStore preferenceStore = this.prefs;
        if (preferenceStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        DeviceClass deviceClass = preferenceStore.getDeviceClass();
        int screenWidthDp = getResources().getConfiguration().screenWidthDp;
        int ordinal = deviceClass.ordinal();
        if (ordinal == 0) {
            return screenWidthDp >= 600 ? DeviceType.TABLET : DeviceType.PHONE;
        }
        if (ordinal == 1) {
            return DeviceType.PHONE;
        }
        if (ordinal == 2) {
            return DeviceType.TABLET;
        }
        throw new NoWhenBranchMatchedException();
    }

    /** The names the kitchen handlers use for the API, the reload and the rendering. */
    public static final int NO_INDEX = -1;

    /**
     * Returns the API client built in onCreate, or null before then.
     */
    public final StaffApi getApi() {
        return this.api;
    }

    /**
     * Same as loadTasks, so it also does nothing while no station is selected.
     */
    public final void reloadTask() {
        loadTasks();
    }

    /**
     * Same as showResponse, so the current displayMode decides how the response is drawn.
     */
    public final void renderTasks(KdsTaskGroupResponse response) {
        showResponse(response);
    }
}
