/*
 * Runs the order list screen: status filter chips with counts, a swipe-to-refresh order list, a
 * search entry and an optional back button. onCreateView looks up every required child view and
 * builds the binding. onViewCreated then creates the preference store, the API client and the
 * adapter, wires the listeners and starts the first load. Each load runs as a coroutine in the
 * view's lifecycle scope and hands this fragment to the order loader, which reaches the client
 * through getApi and getPrefs. The filter state lives in fields here, updateCounts redraws the
 * chips from them, and onDestroyView clears the binding, which showError and updateCounts check
 * for.
 */
package app.staff.handlers;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.client.StaffApi;
import app.client.ApiFactory;
import app.client.PreferenceStore;
import app.support.ViewBindings;
import com.restaurant.os.staff.databinding.FragmentOrderCenterBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.restaurant.os.staff.R;

import java.time.LocalDate;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class OrderCenterFragment extends Fragment {

    /**
     * Created in onViewCreated and used to build api; null before then.
     */
    public PreferenceStore prefs;
    public StaffApi api;
    /**
     * Null until onViewCreated; updateCounts returns early while it is null.
     */
    public OrderAdapter adapter;
    /**
     * Typed as Object but read as a Map from status key to Integer count by updateCounts; it
     * starts empty, so every status chip shows 0 until it is replaced.
     */
    public Object statusCounts;
    /**
     * Set in onCreateView and cleared in onDestroyView; code that can run after the view is gone
     * must check it for null.
     */
    public FragmentOrderCenterBinding binding;
    /**
     * Shown on the all chip; any status missing from statusCounts does not lower it.
     */
    public long totalCount;

    /**
     * Null means no status filter. Otherwise it is one of PENDING, COOKING, READY, SERVED or
     * FINISHED, and updateCounts checks the matching chip.
     */
    public String statusFilter;
    public String keyword;
    public String endDate;

    /**
     * Holds an ISO yyyy-MM-dd string from LocalDate.toString, as endDate does.
     */
    public String startDate;
    public String rangeLabel;

    // Shows the error text in place of the order list and summary bar
    public static final void showError(OrderCenterFragment fragment, String message) {
        // After onDestroyView clears the binding this does
        // nothing, so a late result never touches a released view.
        if (fragment.binding == null) return;
        fragment.binding.errorText.setText(message);
        fragment.binding.errorText.setVisibility(View.VISIBLE);
        // The list and the summary are hidden, so the error text fills the area; loadOrders hides
        // the error text again at its start.
        fragment.binding.recycler.setVisibility(View.GONE);
        fragment.binding.summaryBar.setVisibility(View.GONE);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = layoutInflater.inflate(R.layout.fragment_order_center, viewGroup, false);
        // missingId moves ahead before each lookup. When a lookup returns null, the exception at
        // the end names the view that was not found.
        int missingId = R.id.allChip;
        Chip allChip = (Chip) ViewBindings.findChildViewById(view, R.id.allChip);
        if (allChip != null) {
            missingId = R.id.cookingChip;
            Chip cookingChip = (Chip) ViewBindings.findChildViewById(view, R.id.cookingChip);
            if (cookingChip != null) {
                missingId = R.id.finishedChip;
                Chip finishedChip = (Chip) ViewBindings.findChildViewById(view, R.id.finishedChip);
                if (finishedChip != null) {
                    missingId = R.id.pendingChip;
                    Chip pendingChip = (Chip) ViewBindings.findChildViewById(view, R.id.pendingChip);
                    if (pendingChip != null) {
                        missingId = R.id.readyChip;
                        Chip readyChip = (Chip) ViewBindings.findChildViewById(view, R.id.readyChip);
                        if (readyChip != null) {
                            missingId = R.id.servedChip;
                            Chip servedChip = (Chip) ViewBindings.findChildViewById(view, R.id.servedChip);
                            if (servedChip != null) {
                                missingId = R.id.statusChipGroup;
                                ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(view, R.id.statusChipGroup);
                                if (chipGroup != null) {
                                    missingId = R.id.recycler;
                                    RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler);
                                    if (recycler != null) {
                                        missingId = R.id.refresh;
                                        SwipeRefreshLayout refresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.refresh);
                                        if (refresh != null) {
                                            missingId = R.id.backButton;
                                            ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.backButton);
                                            if (backButton != null) {
                                                missingId = R.id.summaryBar;
                                                LinearLayout summaryBar = (LinearLayout) ViewBindings.findChildViewById(view, R.id.summaryBar);
                                                if (summaryBar != null) {
                                                    missingId = R.id.errorText;
                                                    TextView errorText = (TextView) ViewBindings.findChildViewById(view, R.id.errorText);
                                                    if (errorText != null) {
                                                        missingId = R.id.statusLine;
                                                        TextView statusLine = (TextView) ViewBindings.findChildViewById(view, R.id.statusLine);
                                                        if (statusLine != null) {
                                                            missingId = R.id.searchText;
                                                            TextView searchText = (TextView) ViewBindings.findChildViewById(view, R.id.searchText);
                                                            if (searchText != null) {
                                                                missingId = R.id.titleText;
                                                                TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.titleText);
                                                                if (titleText != null) {
                                                                    missingId = R.id.footerHint;
                                                                    TextView footerHint = (TextView) ViewBindings.findChildViewById(view, R.id.footerHint);
                                                                    if (footerHint != null) {
                                                                        missingId = R.id.footerTotal;
                                                                        TextView footerTotal = (TextView) ViewBindings.findChildViewById(view, R.id.footerTotal);
                                                                        if (footerTotal != null) {
                                                                            // The cast requires the layout's root to be a
                                                                            // LinearLayout; any other root throws
                                                                            // ClassCastException.
                                                                            LinearLayout root = (LinearLayout) view;
                                                                            this.binding = new FragmentOrderCenterBinding(root, allChip, cookingChip, finishedChip, pendingChip, readyChip, servedChip, recycler, refresh, backButton, summaryBar, errorText, statusLine, searchText, titleText, footerHint, footerTotal);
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
        // Reached only when one lookup returned null; getResourceName turns that id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so binding is set for the lines below.
        PreferenceStore sessionManager = new PreferenceStore(requireContext());
        this.prefs = sessionManager;
        this.api = ApiFactory.create(sessionManager);
        this.adapter = new OrderAdapter(new ActionDispatcher(0, this));
        BaseBundle bundle = getArguments();
        // Arguments are required; a fragment created without a Bundle fails here with
        // IllegalStateException.
        if (bundle == null) {
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }
        // When show_back is absent it counts as true. true shows the back button and the first
        // title; false hides the button and uses the second title.
        boolean showBack = bundle.getBoolean("show_back", true);
        this.binding.backButton.setVisibility(showBack ? View.VISIBLE : View.GONE);
        this.binding.titleText.setText(showBack ? "\u8ba2\u5355\u4e2d\u5fc3" : "\u8ba2\u5355");
        // The back button and the search text share one listener class, built with codes 0 and 1.
        this.binding.backButton.setOnClickListener(new FilterDialogOpenClickListener(this, 0));
        this.binding.searchText.setOnClickListener(new FilterDialogOpenClickListener(this, 1));
        // Pull-to-refresh reloads with whatever filter fields are set now.
        this.binding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                OrderCenterFragment.this.loadOrders();
            }
        });
        RecyclerView recycler = this.binding.recycler;
        recycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        recycler.setAdapter(this.adapter);
        // The all chip is bound with a null status, which matches statusFilter's null for all
        // orders; each other chip passes its status key.
        bindStatusChip(this.binding.allChip, null);
        bindStatusChip(this.binding.pendingChip, "PENDING");
        bindStatusChip(this.binding.cookingChip, "COOKING");
        bindStatusChip(this.binding.readyChip, "READY");
        bindStatusChip(this.binding.servedChip, "SERVED");
        bindStatusChip(this.binding.finishedChip, "FINISHED");
        // Checked right away, so the all chip is selected before any counts arrive.
        this.binding.allChip.setChecked(true);
        // Counts are drawn first from the empty initial map, so every chip shows zero. The first
        // load starts after that.
        updateCounts();
        loadOrders();
    }

    public final void bindStatusChip(Chip chip, String status) {
        // Each chip click goes to a ClickDispatcher built with code 5 and the chip's status, which
        // is null for the all chip.
        chip.setOnClickListener(new ClickDispatcher(this, 5, status));
    }

    public OrderCenterFragment() {
        // Start and end both come from LocalDate.now(), so the default range is the current day.
        LocalDate today = LocalDate.now();
        this.startDate = today.toString();
        this.endDate = LocalDate.now().toString();
        this.rangeLabel = "今天";
        // An empty map, so updateCounts falls back to 0 for every status.
        this.statusCounts = MapsKt.emptyMap();
    }


    public final int dpToPx(int dp) {
        // Scales by screen density and casts toward zero: 8 dp at density 2.75 gives 22.0 and then
        // 22; 3 dp at 1.5 gives 4.5 and then 4.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /** Names the filter dialogs use for redrawing the filter chips and reloading. */
    public final void renderFilters() { updateCounts(); }
    public final void reloadOrders() { loadOrders(); }

    public final void loadOrders() {
        // The refresh spinner is turned on for every load, including loads the code starts itself;
        // this method does not turn it off.
        this.binding.refresh.setRefreshing(true);
        // Hides any earlier error before the new attempt.
        this.binding.errorText.setVisibility(View.GONE);
        // The LiveData holds null outside the view's lifetime, so calling loadOrders then throws
        // instead of launching.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwnerLiveData().getValue();
        if (viewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        // The coroutine runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed; the loader receives this fragment and the continuation.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> OrderLoadCoroutineKt.orderLoadCoroutine(this, c));
    }

    /**
     * Does nothing while the adapter or binding is null, for example after onDestroyView() has cleared the
     * binding.
     */
    public final void updateCounts() {
        if (this.adapter == null || this.binding == null) {
            return;
        }
        // Each label is a fixed prefix, a space and a count. The all chip uses totalCount, and
        // each other chip looks up its key in statusCounts, falling back to 0: a map holding only
        // PENDING=3 shows 3 on the pending chip and 0 on the other four.
        TextView allChip = this.binding.allChip;
        StringBuilder allLabel = new StringBuilder("全部 ");
        allLabel.append(this.totalCount);
        allChip.setText(allLabel.toString());
        TextView pendingChip = this.binding.pendingChip;
        StringBuilder pendingLabel = new StringBuilder("待处理 ");
        // Casts to Map and Integer; a value of another type throws ClassCastException.
        Integer pendingCount = (Integer) ((Map) this.statusCounts).get("PENDING");
        pendingLabel.append(pendingCount != null ? pendingCount.intValue() : 0);
        pendingChip.setText(pendingLabel.toString());
        TextView cookingChip = this.binding.cookingChip;
        StringBuilder cookingLabel = new StringBuilder("制作中 ");
        Integer cookingCount = (Integer) ((Map) this.statusCounts).get("COOKING");
        cookingLabel.append(cookingCount != null ? cookingCount.intValue() : 0);
        cookingChip.setText(cookingLabel.toString());
        TextView readyChip = this.binding.readyChip;
        StringBuilder readyLabel = new StringBuilder("待上菜 ");
        Integer readyCount = (Integer) ((Map) this.statusCounts).get("READY");
        readyLabel.append(readyCount != null ? readyCount.intValue() : 0);
        readyChip.setText(readyLabel.toString());
        TextView servedChip = this.binding.servedChip;
        StringBuilder servedLabel = new StringBuilder("已上菜 ");
        Integer servedCount = (Integer) ((Map) this.statusCounts).get("SERVED");
        servedLabel.append(servedCount != null ? servedCount.intValue() : 0);
        servedChip.setText(servedLabel.toString());
        TextView finishedChip = this.binding.finishedChip;
        StringBuilder finishedLabel = new StringBuilder("已完成 ");
        Integer finishedCount = (Integer) ((Map) this.statusCounts).get("FINISHED");
        finishedLabel.append(finishedCount != null ? finishedCount.intValue() : 0);
        finishedChip.setText(finishedLabel.toString());
        // Checked states follow statusFilter. Exactly one chip is checked when it is null or one
        // of the five keys, and no chip is checked for any other value.
        this.binding.allChip.setChecked(this.statusFilter == null);
        this.binding.pendingChip.setChecked(Intrinsics.areEqual(this.statusFilter, "PENDING"));
        this.binding.cookingChip.setChecked(Intrinsics.areEqual(this.statusFilter, "COOKING"));
        this.binding.readyChip.setChecked(Intrinsics.areEqual(this.statusFilter, "READY"));
        this.binding.servedChip.setChecked(Intrinsics.areEqual(this.statusFilter, "SERVED"));
        this.binding.finishedChip.setChecked(Intrinsics.areEqual(this.statusFilter, "FINISHED"));
    }

    @Override
    public final void onDestroyView() {
        // Cleared before the super call, so showError and updateCounts find null and return
        // instead of touching released views.
        this.binding = null;
        super.onDestroyView();
    }

    // The names the Kotlin order loader uses.
    public final StaffApi getApi() {
        return this.api;
    }

    public final PreferenceStore getPrefs() {
        return this.prefs;
    }
}
