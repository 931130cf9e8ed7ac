/*
 * Lists the restaurant's tables in a three-column grid, with status chips and a search box that
 * narrow the list on the device. onCreate binds the layout, creates the API client and the
 * adapter, wires the listeners and calls loadTables, which runs a coroutine task given this
 * activity. The full list lives in tables. applyFilter takes from it the subset that fits
 * statusFilter and the search text, then updates the summary line and the empty-state text.
 * updateCounts writes the per-status totals onto the chips. Both read tables, so they show current
 * data only when run after tables is replaced.
 */
package com.restaurant.os.staff.ui;

import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;

import com.restaurant.os.staff.databinding.ActivityTablesBinding;

import app.client.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.staff.handlers.RefreshAndNavigationListener;

import app.client.StaffApi;

import androidx.appcompat.app.AppCompatActivity;

import app.staff.handlers.ClickDispatcher;
import app.staff.handlers.HeaderSpanSizeLookup;
import app.staff.handlers.FieldTextWatcher;
import app.staff.handlers.IndexedItems;
import app.staff.handlers.LoadTablesTaskKt;
import app.staff.handlers.TableActionHandler;
import app.staff.handlers.TableOverviewAdapter;
import app.staff.handlers.TablesActivityClickListener;

import app.support.CollectionUtils;
import app.support.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.restaurant.os.staff.model.TableOverview;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import app.client.ApiFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class TablesActivity extends AppCompatActivity {
    public TableOverviewAdapter adapter;
    public ActivityTablesBinding binding;
    /**
     * null means no status filter; otherwise it holds a status code that is compared by equality
     * with each table's status.
     */
    public String statusFilter;
    /**
     * Starts empty, so applyFilter and updateCounts work before any load finishes and show zero
     * tables.
     */
    public List tables = EmptyList.INSTANCE;
    /**
     * Pairs each status code with its display label, in the same order in which the status chips
     * are wired below.
     */
    public final List statusOptions = CollectionsKt.listOf(new Pair[]{new Pair("IDLE", "空闲"), new Pair("OCCUPIED", "就餐中"),
            new Pair("CLEANING", "未打扫"), new Pair("RESERVED", "预订")});
    public StaffApi api;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View root = getLayoutInflater().inflate(2131427374, null, false);
        // Bind the layout views; a missing one names its id in the exception.
        ActivityTablesBinding inflated = null;
        // As in the detail screen, missingId is set before each lookup, so the exception names the
        // first absent view and the later lookups are skipped.
        int missingId = 2131230824;
        MaterialButton batchOrderButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131230824);
        if (batchOrderButton != null) {
            missingId = 2131230919;
            Chip chipAll = (Chip) ViewBindings.findChildViewById(root, 2131230919);
            if (chipAll != null) {
                missingId = 2131230920;
                Chip chipCleaning = (Chip) ViewBindings.findChildViewById(root, 2131230920);
                if (chipCleaning != null) {
                    missingId = 2131230921;
                    Chip chipIdle = (Chip) ViewBindings.findChildViewById(root, 2131230921);
                    if (chipIdle != null) {
                        missingId = 2131230922;
                        Chip chipOccupied = (Chip) ViewBindings.findChildViewById(root, 2131230922);
                        if (chipOccupied != null) {
                            missingId = 2131230923;
                            Chip chipReserved = (Chip) ViewBindings.findChildViewById(root, 2131230923);
                            if (chipReserved != null) {
                                missingId = 2131230999;
                                TextInputEditText searchInput =
                                        (TextInputEditText) ViewBindings.findChildViewById(root, 2131230999);
                                if (searchInput != null) {
                                    missingId = 2131231240;
                                    RecyclerView tablesList = (RecyclerView) ViewBindings.findChildViewById(root, 2131231240);
                                    if (tablesList != null) {
                                        missingId = 2131231335;
                                        SwipeRefreshLayout swipeRefresh =
                                                (SwipeRefreshLayout) ViewBindings.findChildViewById(root, 2131231335);
                                        if (swipeRefresh != null) {
                                            missingId = 2131231343;
                                            // The chip group is only checked for presence; it is
                                            // not passed to the binding.
                                            if ((ChipGroup) ViewBindings.findChildViewById(root, 2131231343) != null) {
                                                missingId = 2131231364;
                                                ImageButton backButton =
                                                        (ImageButton) ViewBindings.findChildViewById(root, 2131231364);
                                                if (backButton != null) {
                                                    missingId = 2131231448;
                                                    TextView emptyText =
                                                            (TextView) ViewBindings.findChildViewById(root, 2131231448);
                                                    if (emptyText != null) {
                                                        missingId = 2131231464;
                                                        TextView summaryText =
                                                                (TextView) ViewBindings.findChildViewById(root, 2131231464);
                                                        if (summaryText != null) {
                                                            inflated = new ActivityTablesBinding((LinearLayout) root,
                                                                    batchOrderButton, chipAll, chipCleaning, chipIdle,
                                                                    chipOccupied, chipReserved, searchInput, tablesList,
                                                                    swipeRefresh, backButton, emptyText, summaryText);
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
        if (inflated == null) {
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        this.binding = inflated;
        ActivityTablesBinding activityTablesBinding = inflated;

        setContentView(root);
        this.api = ApiFactory.create(new PreferenceStore(this));
        // The adapter gets two TableActionHandler callbacks, both bound to this activity and told
        // apart by 0 and 1.
        this.adapter = new TableOverviewAdapter(new TableActionHandler(this, 0), new TableActionHandler(this, 1));
        // Three columns; the span-size lookup built from the adapter and this manager decides how
        // many columns each item takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this.adapter, gridLayoutManager, 1));
        activityTablesBinding.tablesList.setLayoutManager(gridLayoutManager);
        activityTablesBinding.tablesList.setAdapter(this.adapter);
        // The detail screen uses the same refresh listener class, with 10 instead of 11.
        activityTablesBinding.swipeRefresh.setOnRefreshListener(new RefreshAndNavigationListener(11, this));
        activityTablesBinding.textBack.setOnClickListener(new TablesActivityClickListener(this, 0));
        activityTablesBinding.emptyText.setOnClickListener(new TablesActivityClickListener(this, 1));
        activityTablesBinding.btnBatchOrder.setOnClickListener(new TablesActivityClickListener(this, 2));
        activityTablesBinding.searchInput.addTextChangedListener(new FieldTextWatcher(4, this));
        // Each chip's dispatcher carries its status code, or null for the all chip. These are the
        // same codes that applyFilter compares with statusFilter and that updateCounts looks up.
        activityTablesBinding.chipAll.setOnClickListener(new ClickDispatcher(this, 14, null));
        activityTablesBinding.chipIdle.setOnClickListener(new ClickDispatcher(this, 14, "IDLE"));
        activityTablesBinding.chipOccupied.setOnClickListener(new ClickDispatcher(this, 14, "OCCUPIED"));
        activityTablesBinding.chipCleaning.setOnClickListener(new ClickDispatcher(this, 14, "CLEANING"));
        activityTablesBinding.chipReserved.setOnClickListener(new ClickDispatcher(this, 14, "RESERVED"));
        // The all chip starts checked, which matches statusFilter's initial null.
        activityTablesBinding.chipAll.setChecked(true);
        // Loading starts only after the adapter and binding are set, because applyFilter returns
        // early without an adapter and writes through the binding.
        loadTables();
    }

    public final void loadTables() {
        // Each call launches a new coroutine in the lifecycle scope that runs loadTablesTask with
        // this activity; the coroutine is cancelled when the activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> LoadTablesTaskKt.loadTablesTask(this, continuation));
    }

    public final void applyFilter() {
        // Without an adapter nothing is filtered or shown, so a call made before onCreate sets it
        // has no effect.
        if (this.adapter != null) {
            ActivityTablesBinding tablesBinding = this.binding;
            Editable text = tablesBinding.searchInput.getText();
            String raw;
            // The query is the search text with surrounding whitespace trimmed. A missing text
            // becomes "" just below, and a blank query matches every table.
            String query = (text == null || (raw = text.toString()) == null) ? null : StringsKt.trim((CharSequence) raw).toString();

            String message = "";
            if (query == null) {
                query = "";
            }

            List<TableOverview> list = this.tables;
            ArrayList matching = new ArrayList();
            for (TableOverview tableOverview : list) {
                // A table passes when statusFilter is null or equals its status, and the query is
                // blank or occurs in its table number, ignoring case. For example, with
                // statusFilter "IDLE" and query "a", an idle table "A3" passes, while an occupied
                // "A1" and an idle "B2" do not.
                if ((this.statusFilter == null || Intrinsics.areEqual(tableOverview.getStatus(), this.statusFilter))
                        && (StringsKt.isBlank(query) || StringsKt.contains(tableOverview.getTableNo(), query, true))) {
                    matching.add(tableOverview);
                }
            }
            // The adapter gets a newly built list on each call, never the tables list itself.
            this.adapter.submitList(matching);

            // The summary reads shown over total. For example, 2 matches out of 10 with query "a"
            // give "显示 2 / 10 张桌台 · 搜索“a”"; with a blank query the suffix is message, which is
            // still "" at this point.
            StringBuilder sb = new StringBuilder("显示 ");
            sb.append(matching.size());
            sb.append(" / ");
            sb.append(this.tables.size());
            sb.append(" 张桌台");
            sb.append(StringsKt.isBlank(query) ? message : " · 搜索“" + query + "”");
            this.binding.summaryText.setText(sb.toString());
            // The empty-state text is chosen after the summary is set. With no tables at all, it
            // asks for an administrator to add tables. With an active search or filter, it gives
            // the reset hint; otherwise it stays blank.
            if (this.tables.isEmpty()) {
                message = "暂无桌台\n请先由管理员添加桌台";
            } else if (!StringsKt.isBlank(query) || this.statusFilter != null) {
                message = "没有符合条件的桌台\n点击筛选或搜索框重置";
            }
            // Visible when there are no tables or nothing matched. With tables present, no query
            // and no filter, every table matches, so the blank message is never shown.
            showEmptyState(message, this.tables.isEmpty() || matching.isEmpty());
        }
    }

    /**
     * A hidden empty state is GONE, so it takes no space in the layout.
     */
    public final void showEmptyState(String message, boolean visible) {
        ActivityTablesBinding tablesBinding = this.binding;
        tablesBinding.emptyText.setText(message);
        tablesBinding.emptyText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Static, so code that holds a TablesActivity can refresh the chips; it reads tables and
     * changes only the chip labels, not statusFilter or the shown list.
     */
    public static final void updateCounts(TablesActivity tablesActivity) {
        // Per-status totals come from CollectionUtils.countByStatus over the loaded tables; a
        // status missing from the map counts as 0 in the lookups below.
        LinkedHashMap counts = CollectionUtils.countByStatus(new IndexedItems(tablesActivity.tables, 2));

        // The all chip shows the total. For example, 5 tables with 2 idle and 3 occupied give 全部
        // 5, 空闲 2, 就餐中 3, 未打扫 0 and 预订 0.
        tablesActivity.binding.chipAll.setText("全部 " + tablesActivity.tables.size());

        Integer idle = (Integer) counts.get("IDLE");
        tablesActivity.binding.chipIdle.setText("空闲 " + (idle != null ? idle.intValue() : 0));

        Integer occupied = (Integer) counts.get("OCCUPIED");
        tablesActivity.binding.chipOccupied.setText("就餐中 " + (occupied != null ? occupied.intValue() : 0));

        Integer cleaning = (Integer) counts.get("CLEANING");
        tablesActivity.binding.chipCleaning.setText("未打扫 " + (cleaning != null ? cleaning.intValue() : 0));

        Integer reserved = (Integer) counts.get("RESERVED");
        tablesActivity.binding.chipReserved.setText("预订 " + (reserved != null ? reserved.intValue() : 0));
    }

    /** The table loader's names for the API and for updateCounts. */
    public final StaffApi getApi() {
        return this.api;
    }

    public final void updateCounts() {
        // Instance form of the static updateCounts, for callers that hold this activity.
        updateCounts(this);
    }
}
