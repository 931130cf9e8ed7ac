/*
 * Shows restaurant tables in a grid with status chips, a search box and pull to refresh.
 * onCreateView builds the binding. onViewCreated creates prefs, api, the adapter, a grid sized by
 * device class and all listeners, then calls loadTables, and onResume loads again. loadTables runs
 * a TableListLoader in the view's lifecycle scope, and getApi and updateStatusCounts are exposed
 * for such loaders. filterTables derives the shown subset from tables, statusFilter and the search
 * text, then updates the count line and the empty message. binding is non-null only between
 * onCreateView and onDestroyView.
 */
package app.staff.handlers;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.client.DeviceClass;
import app.client.DeviceType;
import app.client.ApiFactory;
import app.client.PreferenceStore;
import app.client.StaffApi;
import app.support.CollectionUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.restaurant.os.staff.databinding.FragmentTablesBinding;
import com.restaurant.os.staff.model.TableOverview;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TableListFragment extends Fragment implements SearchHost {
   /**
    * Set in onCreateView and cleared in onDestroyView. Only showEmptyMessage tolerates null here;
    * the other users call checkNotNull and throw when the view is gone.
    */
   public FragmentTablesBinding binding;
   public PreferenceStore prefs;
   public StaffApi api;
   public TableOverviewAdapter adapter;
   /**
    * Null means all statuses. Otherwise this is a status string compared exactly with each table's
    * status, and the chips pass null, IDLE, OCCUPIED, CLEANING or RESERVED.
    */
   public String statusFilter;
   /**
    * The full unfiltered list. It starts empty, so counting and filtering work before the first
    * load finishes.
    */
   public List<TableOverview> tables = CollectionsKt.emptyList();
   /**
    * Pairs of a status code and its display label, matching the labels used on the chips.
    */
   public final List<Pair<String, String>> statusOptions = CollectionsKt.listOf(new Pair[]{new Pair("IDLE", "空闲"), new Pair("OCCUPIED", "就餐中"), new Pair("CLEANING", "未打扫"), new Pair("RESERVED", "预订")});

   /**
    * The counts map is read with the four status keys, and a key that is absent shows 0. The All
    * chip uses the full list size, so tables with other statuses still count there. For example, 3
    * IDLE, 1 OCCUPIED and 1 other give 全部 5, 空闲 3, 就餐中 1 and 0 for the rest.
    */
   public static final void updateStatusCounts(TableListFragment fragment) {
      List tableList = fragment.tables;
      LinkedHashMap counts = CollectionUtils.countByStatus(new IndexedItems(tableList, 1));
      FragmentTablesBinding statusBinding = fragment.binding;
      // This throws once the view is destroyed, so it must only be called while the view exists.
      Intrinsics.checkNotNull(statusBinding);
      statusBinding.allChip.setText("全部 " + fragment.tables.size());
      Integer idleCount = (Integer)counts.get("IDLE");
      statusBinding.idleChip.setText("空闲 " + (idleCount != null ? idleCount.intValue() : 0));
      Integer occupiedCount = (Integer)counts.get("OCCUPIED");
      statusBinding.occupiedChip.setText("就餐中 " + (occupiedCount != null ? occupiedCount.intValue() : 0));
      Integer cleaningCount = (Integer)counts.get("CLEANING");
      statusBinding.cleaningChip.setText("未打扫 " + (cleaningCount != null ? cleaningCount.intValue() : 0));
      Integer reservedCount = (Integer)counts.get("RESERVED");
      statusBinding.reservedChip.setText("预订 " + (reservedCount != null ? reservedCount.intValue() : 0));
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      Context context = this.requireContext();
      // prefs and api are rebuilt each time the view is created.
      this.prefs = new PreferenceStore(context);
      this.api = ApiFactory.create(this.prefs);
      // The two handlers, with modes 0 and 1, become the adapter's two callbacks.
      TableOverviewHandler primaryHandler = new TableOverviewHandler(this, 0);
      TableOverviewHandler secondaryHandler = new TableOverviewHandler(this, 1);
      this.adapter = new TableOverviewAdapter(primaryHandler, secondaryHandler);
      PreferenceStore store = this.prefs;
      if (store == null) {
         Intrinsics.throwUninitializedPropertyAccessException("prefs");
      }

      DeviceClass deviceClass = store.getDeviceClass();
      int screenWidthDp = this.getResources().getConfiguration().screenWidthDp;
      int ordinal = deviceClass.ordinal();
      DeviceType device = DeviceType.PHONE;
      DeviceType tablet = DeviceType.TABLET;
      // the first device class decides by screen width, the second is phone, the third tablet
      if (ordinal != 0) {
         if (ordinal != 1) {
            if (ordinal != 2) {
               // Any ordinal above 2 throws, so a new device class needs its own branch here.
               throw new NoWhenBranchMatchedException();
            }
            device = tablet;
         }
      } else if (screenWidthDp >= 600) {
         device = tablet;
      }

      Context gridContext = this.requireContext();
      int span;
      // A tablet gets 6 columns and a phone gets 3.
      if (device == tablet) {
         span = 6;
      } else {
         span = 3;
      }

      GridLayoutManager layoutManager = new GridLayoutManager(gridContext, span);
      TableOverviewAdapter tableAdapter = this.adapter;
      if (tableAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapter");
      }

      // Mode 1 makes the lookup ask the adapter for view types and give rows of type 1 the full
      // width.
      layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(tableAdapter, layoutManager, 1));
      FragmentTablesBinding viewBinding = this.binding;
      Intrinsics.checkNotNull(viewBinding);
      RecyclerView tableList = viewBinding.tableList;
      tableList.setLayoutManager(layoutManager);
      tableAdapter = this.adapter;
      if (tableAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapter");
      }

      tableList.setAdapter(tableAdapter);
      SwipeRefreshLayout swipeRefresh = viewBinding.swipeRefresh;
      RefreshAndNavigationListener refreshListener = new RefreshAndNavigationListener(3, this);
      swipeRefresh.setOnRefreshListener(refreshListener);

      // emptyText and addButton share MultiTableSelectListener and are told apart by codes 0 and
      // 1.
      viewBinding.emptyText.setOnClickListener(new MultiTableSelectListener(this, 0));
      viewBinding.addButton.setOnClickListener(new MultiTableSelectListener(this, 1));
      TextInputEditText searchInput = viewBinding.searchInput;
      searchInput.addTextChangedListener(new FieldTextWatcher(2, this));
      Chip chip = viewBinding.allChip;
      // Each chip's ClickDispatcher (code 9) carries its status string. The All chip carries null,
      // which matches what a null statusFilter means.
      chip.setOnClickListener(new ClickDispatcher(this, 9, (String)null));
      chip = viewBinding.idleChip;
      chip.setOnClickListener(new ClickDispatcher(this, 9, "IDLE"));
      chip = viewBinding.occupiedChip;
      chip.setOnClickListener(new ClickDispatcher(this, 9, "OCCUPIED"));
      chip = viewBinding.cleaningChip;
      chip.setOnClickListener(new ClickDispatcher(this, 9, "CLEANING"));
      chip = viewBinding.reservedChip;
      chip.setOnClickListener(new ClickDispatcher(this, 9, "RESERVED"));
      // Checking All matches the initial null statusFilter. setChecked does not fire the click
      // listeners.
      viewBinding.allChip.setChecked(true);
      this.loadTables();
   }

   public final void filterTables() {
      // With no adapter built yet there is nothing to fill, so the method returns without touching
      // the view.
      if (this.adapter == null) {
         return;
      }

      // Unlike showEmptyMessage, this throws when the view is gone.
      FragmentTablesBinding searchBinding = this.binding;
      Intrinsics.checkNotNull(searchBinding);
      Editable text = searchBinding.searchInput.getText();
      String rawQuery;
      String query;
      // getText can return null, and a null text is treated as the empty query.
      if (text != null && (rawQuery = text.toString()) != null) {
         query = StringsKt.trim((CharSequence) rawQuery).toString();
      } else {
         query = null;
      }

      String emptyMessage = "";
      if (query == null) {
         query = "";
      }

      ArrayList<TableOverview> filtered = new ArrayList<>();
      Iterator<TableOverview> iterator = this.tables.iterator();
      while (iterator.hasNext()) {
         TableOverview table = iterator.next();
         // A table is kept only if it passes both tests. Its status must equal statusFilter when a
         // filter is set, and its tableNo must contain the trimmed query, ignoring case, when the
         // query isn't blank. For example, filter OCCUPIED with query "a1" keeps "A12" only if
         // that table is OCCUPIED.
         if (this.statusFilter != null && !Intrinsics.areEqual(table.getStatus(), this.statusFilter)
               || !StringsKt.isBlank(query) && !StringsKt.contains(table.getTableNo(), query, true)) {
            continue;
         }

         filtered.add(table);
      }

      TableOverviewAdapter tableAdapter = this.adapter;
      if (tableAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapter");
      }

      tableAdapter.submitTables(filtered);
      // The suffix appears only for a non-blank query. For example, 2 of 10 tables with query "A"
      // read "显示 2 / 10 张桌台 · 搜索“A”".
      String searchSuffix = StringsKt.isBlank(query) ? "" : " · 搜索“" + query + "”";
      FragmentTablesBinding countBinding = this.binding;
      Intrinsics.checkNotNull(countBinding);
      countBinding.countText.setText("显示 " + filtered.size() + " / " + this.tables.size() + " 张桌台" + searchSuffix);
      // The empty text shows when there are no tables or when nothing passes the filter. With no
      // filter and no query every table passes, so the blank-message case never becomes visible.
      boolean showEmpty = true;
      if (!this.tables.isEmpty() && !filtered.isEmpty()) {
         showEmpty = false;
      }

      // No tables at all gets the add-tables hint. Otherwise an active query or status filter gets
      // the no-match hint.
      if (this.tables.isEmpty()) {
         emptyMessage = "暂无桌台\n请先在管理页添加桌台";
      } else if (!StringsKt.isBlank(query) || this.statusFilter != null) {
         emptyMessage = "没有符合条件的桌台\n点击筛选或搜索框重置";
      }

      this.showEmptyMessage(emptyMessage, showEmpty);
   }

   public final void loadTables() {
      // The view's lifecycle owner ties the load to the view, so it is cancelled on onDestroyView.
      // Calling this before onCreateView or after onDestroyView throws.
      LifecycleOwner owner = getViewLifecycleOwnerLiveData().getValue();
      if (owner == null) {
         throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
      }

      // A new TableListLoader is created for each call, and it receives this fragment.
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new TableListLoader(this).load(c));
   }

   public final void showEmptyMessage(String message, boolean visible) {
      FragmentTablesBinding emptyBinding = this.binding;
      // After onDestroyView clears the binding this does nothing, so a late result never touches
      // a released view.
      if (emptyBinding != null) {
         TextView emptyText = emptyBinding.emptyText;
         if (emptyText != null) {
            emptyText.setText(message);
            int visibility;
            if (visible) {
               visibility = View.VISIBLE;
            } else {
               // GONE rather than INVISIBLE, so the hidden message takes no space in the layout.
               visibility = View.GONE;
            }

            emptyText.setVisibility(visibility);
         }
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // The view is inflated without attaching it, because the returned root is attached by the
      // fragment framework.
      View inflated = inflater.inflate(2131427405, container, false);
      // lastId tracks the id being checked, so the exception below names the first view that is
      // absent from the layout.
      int lastId = 2131230824;
      MaterialButton addButton = (MaterialButton) CollectionUtils.findDescendantById(inflated, 2131230824);
      if (addButton != null) {
         lastId = 2131230919;
         Chip allChip = (Chip) CollectionUtils.findDescendantById(inflated, 2131230919);
         if (allChip != null) {
            lastId = 2131230920;
            Chip idleChip = (Chip) CollectionUtils.findDescendantById(inflated, 2131230920);
            if (idleChip != null) {
               lastId = 2131230921;
               Chip occupiedChip = (Chip) CollectionUtils.findDescendantById(inflated, 2131230921);
               if (occupiedChip != null) {
                  lastId = 2131230922;
                  Chip cleaningChip = (Chip) CollectionUtils.findDescendantById(inflated, 2131230922);
                  if (cleaningChip != null) {
                     lastId = 2131230923;
                     Chip reservedChip = (Chip) CollectionUtils.findDescendantById(inflated, 2131230923);
                     if (reservedChip != null) {
                        lastId = 2131230999;
                        TextInputEditText searchInput = (TextInputEditText)CollectionUtils.findDescendantById(inflated, lastId);
                        if (searchInput != null) {
                           lastId = 2131231240;
                           RecyclerView tableList = (RecyclerView)CollectionUtils.findDescendantById(inflated, lastId);
                           if (tableList != null) {
                              lastId = 2131231335;
                              SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) CollectionUtils.findDescendantById(inflated, 2131231335);
                              if (swipeRefresh != null) {
                                 lastId = 2131231343;
                                 // The ChipGroup is only checked for presence and is not kept in
                                 // the binding.
                                 if ((ChipGroup) CollectionUtils.findDescendantById(inflated, 2131231343) != null) {
                                    lastId = 2131231448;
                                    TextView emptyText = (TextView) CollectionUtils.findDescendantById(inflated, 2131231448);
                                    if (emptyText != null) {
                                       lastId = 2131231464;
                                       TextView countText = (TextView) CollectionUtils.findDescendantById(inflated, 2131231464);
                                       if (countText != null) {
										   // The root must be a LinearLayout, or this cast throws.
										   LinearLayout root = (LinearLayout) inflated;
										   this.binding = new FragmentTablesBinding(root, addButton, allChip, idleChip, occupiedChip, cleaningChip, reservedChip, searchInput, tableList, swipeRefresh, emptyText, countText);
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
      String resourceName = inflated.getResources().getResourceName(lastId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Dropping the binding releases the destroyed views. Afterwards showEmptyMessage does
      // nothing, and the checkNotNull users throw.
      this.binding = null;
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Reloads every time the fragment resumes, including the first display that follows the load
      // started in onViewCreated.
      this.loadTables();
   }

   // The search box's watcher (FieldTextWatcher 2) refilters on every change.
   @Override
   public final void onSearchChanged() {
      this.filterTables();
   }

   // The names the Kotlin loaders use.
   public final StaffApi getApi() {
      // Null until onViewCreated creates it.
      return this.api;
   }

   /**
    * Instance form of the static updateStatusCounts for callers holding the fragment, and it
    * throws the same way when the view is gone.
    */
   public final void updateStatusCounts() {
      updateStatusCounts(this);
   }
}
